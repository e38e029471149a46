/*
 * Callback that flips the shared Boolean state on each call, so composables reading it recompose.
 */
package app.ui.activation

import androidx.compose.runtime.MutableState

class ToggleStateAction(private val checkedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        checkedState.value = !checkedState.value
    }
}
