package components

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.beldavio.android_app.R

/** The colour of a screen's headline. */
@Composable
fun Colors.headlineColor(): Color = colorResource(R.color.title_color)
