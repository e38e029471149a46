/*
 * Draws a short message in caption style and the theme's onSurface color, inset 8dp horizontally;
 * both room inputs use it for their required-field messages.
 */
package app.ui.inputs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun TextLabel(
  text: String,
  modifier: Modifier = Modifier,
) {
  Text(
    text = text,
    modifier = modifier.padding(horizontal = 8.dp),
    color = MaterialTheme.colors.onSurface,
    style = MaterialTheme.typography.caption,
  )
}
