/*
 * Click handler that closes a dropdown by setting its shared expanded flag to false.
 */
package ui.keypad

import androidx.compose.runtime.MutableState

class DismissMenuAction2(
    val expandedState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke(
    ) {
        expandedState.value = false
    }
}
