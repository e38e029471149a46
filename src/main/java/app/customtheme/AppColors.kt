package app.customtheme

import androidx.compose.ui.graphics.Color

/**
 * Colors read from theme attributes by CustomTheme; equality compares both values.
 */
data class AppColors(
    val backgroundLight: Color,
    val backgroundDark: Color,
)
