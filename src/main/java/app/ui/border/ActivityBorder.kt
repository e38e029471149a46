package app.ui.border

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import modifiers.AnimatedColorModifier

/** How a video tile's border shows its member's speaking: speaking now, the last speaker, or neither. */
enum class ActiveState { ACTIVE, LAST_ACTIVE, INACTIVE }

/** A border of [width] in [shape] whose colour follows [state] (see [AnimatedColorModifier]). */
@Composable
fun Modifier.activityBorder(state: ActiveState, width: Dp, shape: Shape): Modifier =
    with(AnimatedColorModifier(null, state, width.value, shape)) { animatedColor() }
