/*
 * Renders a Material Button whose label comes from the shared ButtonLabelLambda, passing clicks
 * straight to onClick.
 */
package app.ui.activation

import androidx.compose.material.Button
import app.ui.activation.AccountActivationScreens.ButtonLabelLambda
import androidx.compose.runtime.Composable

@Composable
fun PrimaryButtonContent(onClick: () -> Unit) {
    Button(onClick = onClick, content = ButtonLabelLambda)
}
