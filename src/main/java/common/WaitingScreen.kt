package common

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.beldavio.android_app.R
import components.LoadingIndicator

/** The screen shown while a request of the activation runs. */
@Composable
fun WaitingScreen() = LoadingIndicator()

/** The accent colour of the activation screens' bars: the theme's brand highlight. */
@Composable
fun getAccentColor(colors: Colors): Color = colorResource(R.color.brand_highlight)
