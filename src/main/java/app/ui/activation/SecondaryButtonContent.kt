/*
 * Renders a Material TextButton labelled by the shared TextButtonLabelLambda, passing clicks
 * straight to onClick.
 */
package app.ui.activation

import androidx.compose.material.TextButton
import app.ui.activation.AccountActivationScreens.TextButtonLabelLambda
import androidx.compose.runtime.Composable

@Composable
fun SecondaryButtonContent(onClick: () -> Unit) {
    TextButton(onClick = onClick, content = TextButtonLabelLambda)
}
