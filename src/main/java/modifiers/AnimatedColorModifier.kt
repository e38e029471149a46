/*
 * Builds a border modifier that picks one of three colors by the border state's ordinal. A change
 * of pick is animated over 100 ms. When no colors are passed, the colors are taken from the app
 * theme and remembered.
 */
package modifiers

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import theme.LocalAppColors

class AnimatedColorModifier(
    private val colors: StateColors?,
    private val state: BorderState,
    private val width: Float,
    private val shape: Shape
) {
    @Composable
    fun Modifier.animatedColor(): Modifier {
        // The fallback uses theme primary, then onSurface at half alpha, then transparent for the
        // third state. It is keyed on all three, so it is rebuilt only when one of them changes.
        val simpleColors = colors ?: run {
            val primary = LocalAppColors.current.primary
            val surface = LocalAppColors.current.onSurface.copy(alpha = 0.5f)
            val error = Color.Transparent
            remember(primary, surface, error) {
                StateColors(
                    firstColor = primary,
                    secondColor = surface,
                    thirdColor = error
                )
            }
        }
        // The state's position selects the first, second or third color.
        val color = when (state.ordinal) {
            0 -> simpleColors.firstColor
            1 -> simpleColors.secondColor
            2 -> simpleColors.thirdColor
            else -> throw NoWhenBranchMatchedException()
        }

        // A state change fades from the current color to the new target in 100 ms instead of
        // switching at once.
        val animatedColor by animateColorAsState(
            targetValue = color, animationSpec = tween(durationMillis = 100)
        )

        // width is used as a dp value for the border thickness.
        return border(Dp(width), animatedColor, shape)
    }
}
