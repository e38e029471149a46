package app.modifier

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Fills the element with [color] in [shape] and clips its content (and ripple) to that shape. */
fun Modifier.shapedBackground(color: Color, shape: Shape): Modifier = clip(shape).background(color, shape)
