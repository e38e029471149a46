/*
 * Sets the menu's expanded flag to false, which closes the menu.
 */
package ui.keypad

import androidx.compose.runtime.MutableState

class ResetFlagAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }

}
