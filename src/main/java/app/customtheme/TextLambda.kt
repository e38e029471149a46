/*
 * Singleton TextFieldValue callback that ignores every value it receives.
 */
package app.customtheme

import androidx.compose.ui.text.input.TextFieldValue

object TextLambda : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {}
}
