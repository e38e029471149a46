/*
 * Click handler for one code box, passed directly as onClick; invoking it focuses the hidden
 * field, shows the soft keyboard when a controller exists, and selects its box.
 */
package app.customtheme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class DigitClickAction(
    private val index: Int,
    private val focusRequester: FocusRequester,
    private val textState: SoftwareKeyboardController?,
    private val textValue: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        focusRequester.requestFocus()
        textState?.show()
        // Skipped when the box is already selected, avoiding a redundant value update.
        if (textValue.selection.start != index) onValueChange(
            textValue.copy(
                selection = TextRange(
                    index,
                    index + 1
                )
            )
        )
    }
}
