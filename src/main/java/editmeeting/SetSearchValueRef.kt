/*
 * Writes each new search field value into the view model's searchValueFlow, acting as the text
 * field's change callback.
 */
package editmeeting

import androidx.compose.ui.text.input.TextFieldValue

class SetSearchValueRef(
    private val viewModel: EditMeetingViewModel,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        viewModel.searchValueFlow.value = value
    }
}
