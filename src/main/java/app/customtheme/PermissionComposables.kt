/*
 * Draws a thin full-width colored bar whose thickness comes from the width argument and whose
 * start inset comes from the height argument.
 */
package app.customtheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Suppress("ObjectLiteralToLambda")
object PermissionComposables {
    /**
     * The default color is MaterialTheme.colors.d() with alpha set to 0.4.
     */
    @Composable
    fun TintedBox(
        modifier: Modifier = Modifier,
        color: Color = MaterialTheme.colors.d().copy(alpha = 0.4f),
        width: Dp = 1.dp,
        height: Dp = 0.dp,
    ) {
        // A nonzero height indents the bar from the start edge by that amount, and zero adds no
        // padding.
        val heightModifier =
            if (height.value != 0.0f) {
                Modifier.padding(start = height)
            } else {
                Modifier
            }
        // A zero width means a single physical pixel
        val effectiveWidthPx =
            if (width == 0.dp) {
                // At density 2.0 this gives 0.5.dp, which is one pixel.
                val density = LocalDensity.current
                (1.0f / density.density).dp
            } else {
                width
            }

        // The caller's modifier and the inset come first, so fillMaxWidth and the height apply to
        // the space left after the padding.
        Box(
            modifier =
                modifier
                    .then(heightModifier)
                    .fillMaxWidth()
                    .height(effectiveWidthPx)
                    .background(color = color),
        )
    }
}
