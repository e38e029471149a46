/*
 * Holds a shared composable label for the edit button in the meeting details app bar, drawn from a
 * string resource at 16sp.
 */
package ya

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

internal object ComposableSingletons {
    val editButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(2132017221), fontSize = 16.sp, letterSpacing = 0.25.sp)
    }
}
