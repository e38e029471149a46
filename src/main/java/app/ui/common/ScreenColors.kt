package app.ui.common

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.beldavio.android_app.R

/** The background of a screen's top app bar: the window's, so the bar sits flat on the screen. */
val Colors.appBarBackground: Color
    @Composable get() = colorResource(R.color.window)

/** The colour of a screen's title. */
val Colors.titleColor: Color
    @Composable get() = colorResource(R.color.title_color)
