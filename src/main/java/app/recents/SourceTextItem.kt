/*
 * Draws the source string held by a CollationKey as a semi-bold body1 label in the surface text
 * colour at 40% opacity.
 */
package app.recents

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.CollationKey

@Composable
fun SourceTextItem(sourceString: CollationKey) {
  // Padding is 16dp at start and top but only 2dp at bottom, so the label sits close to whatever
  // follows it.
  Text(
    text = sourceString.sourceString,
    Modifier.padding(start = 16.dp, top = 16.dp, bottom = 2.dp),
    color = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
    fontWeight = FontWeight.SemiBold,
    style = MaterialTheme.typography.body1,
  )
}
