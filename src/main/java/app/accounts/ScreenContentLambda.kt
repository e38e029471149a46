/*
 * Emits a text button and then a filled button in the caller's layout, each running its given
 * action, with content from ThemeComposables.
 */
package app.accounts

import androidx.compose.material.Button
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.accounts.ThemeComposables.buttonLambda
import app.accounts.ThemeComposables.textButtonLambda

@Composable
fun ScreenContentLambda(
  topAction: () -> Unit,
  bottomAction: () -> Unit
) {
  TextButton(onClick = topAction, content = textButtonLambda)
  Button(onClick = bottomAction, content = buttonLambda)
}
