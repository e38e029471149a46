/*
 * Draws the Material filled Message icon at a fixed 25 dp size. No tint is passed, so Icon's
 * default content-colour tint applies.
 */
package app.contacts2

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Message
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

object MessageIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Message,
            contentDescription = "",
            modifier = Modifier.size(25.dp)
        )
    }
}
