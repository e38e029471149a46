/*
 * Thin composable wrapper that shows the given string in a plain Material Text.
 */
package app.ui.activation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun TextContent(text: String) {
    Text(text)
}
