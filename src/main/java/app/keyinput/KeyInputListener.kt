package app.keyinput

import android.view.KeyEvent
import app.node.DelegateNode

/**
 * KeyInputHandler returns false from both methods when the matching callback is null.
 */
interface KeyInputListener : DelegateNode {
    fun onPreKeyEvent(event: KeyEvent): Boolean
    fun onKeyEvent(event: KeyEvent): Boolean
}
