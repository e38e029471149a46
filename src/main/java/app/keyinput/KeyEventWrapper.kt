/*
 * Holds one KeyEvent and takes its equality, hash and string form from it, so two wrappers match
 * whenever their events are equal.
 */
package app.keyinput

import android.view.KeyEvent

class KeyEventWrapper(
    val keyEvent: KeyEvent) {

    override fun equals(other: Any?) = if (other is KeyEventWrapper) {
        keyEvent == other.keyEvent
    } else {
        false
    }

    override fun hashCode(): Int {
        return keyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$keyEvent)"
    }

}
