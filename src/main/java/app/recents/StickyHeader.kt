/*
 * Shows a CollationKey's source text as a full-width header on the theme background colour, with a
 * divider underneath.
 */
package app.recents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.text.CollationKey

@Composable
fun StickyHeader(sourceString: CollationKey) {
  Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colors.background) {
    SourceTextItem(sourceString)
  }
  // The divider is placed outside the Surface, as its sibling in the caller's layout.
  Divider()
}
