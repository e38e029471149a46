/*
 * Click handler that records the chosen option in menuState and then closes the menu.
 */
package ui.keypad

import androidx.compose.runtime.MutableState
import app.options.VectorOption

class SelectOptionAction(
    val menuState: MenuState,
    val option: VectorOption,
    val expandedState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke(
    ) {
        menuState.selected = option
        expandedState.value = false
    }
}
