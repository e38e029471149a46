/*
 * A Compose delegatable node with two key-event hooks, each returning a Boolean.
 */
package app.keyinput

import android.view.KeyEvent
import androidx.compose.ui.node.DelegatableNode as DelegateNode

interface KeyInputListener : DelegateNode {
    fun onPreKeyEvent(event: KeyEvent): Boolean
    fun onKeyEvent(event: KeyEvent): Boolean
}
