package app.customtheme

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Shows [text] as plain text.
 */
fun TextLabel(
    text: String
): @Composable () -> Unit = {
    Text(text)
}
