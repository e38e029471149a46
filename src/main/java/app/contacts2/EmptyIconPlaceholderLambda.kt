/*
 * Draws the filled close vector from FilledCloseIconHelper in a fixed 20 dp square, tinted with
 * i0_2.e. Its output is the same as EmptyStateIconLambda's.
 */
package app.contacts2

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import app.injection.FilledCloseIconHelper
import I0.i0_2

object EmptyIconPlaceholderLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = FilledCloseIconHelper.getFilledClose(),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = i0_2.e
        )
    }
}
