/*
 * Turns an Android KeyEvent into the app's key-code form and into an action number. It also holds
 * a shared c_2 slot that starts as null.
 */
package app.keyinput

import M0.c_2
import android.view.KeyEvent
import app.keys.KeyGroups

object KeyEventUtils {
    fun toKeyCode(event: KeyEvent) = KeyGroups.mergeWithCamera0Key(event.keyCode)

    // 2 = pressed, 1 = released, 0 = any other action
    fun actionType(event: KeyEvent): Int {
        return when(event.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }

    }

    @JvmField
    var sharedStore: c_2? = null

}
