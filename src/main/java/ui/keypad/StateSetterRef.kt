/*
 * Writes each new text-field value into the view model's dialed-number state.
 */
package ui.keypad

import androidx.compose.ui.text.input.TextFieldValue as SearchTextValue

class StateSetterRef(private val viewModel: KeypadViewModel) : (SearchTextValue) -> Unit {
    override fun invoke(data: SearchTextValue) {
        viewModel.dialedNumberState.value = data
    }

}
