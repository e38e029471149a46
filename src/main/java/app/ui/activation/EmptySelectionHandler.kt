/*
 * Shared stateless TextFieldValue handler that ignores every value it receives.
 */
package app.ui.activation

import androidx.compose.ui.text.input.TextFieldValue

object EmptySelectionHandler : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {}
}
