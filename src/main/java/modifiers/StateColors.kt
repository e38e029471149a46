/*
 * Groups the three colors that AnimatedColorModifier selects by state ordinal 0, 1 and 2.
 */
package modifiers

import androidx.compose.ui.graphics.Color

class StateColors(
    val firstColor: Color, val secondColor: Color, val thirdColor: Color
)
