package app.customtheme

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Colors
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.beldavio.android_app.R

/** The colour of the main texts of the activation screens. */
@Composable
fun Colors.primaryText(): Color = colorResource(R.color.title_color)

/** The colour of an activation screen's headline. */
val Colors.activation: Color
    @Composable get() = colorResource(R.color.title_color)

/** A one-dp vertical line between two parts of a row. */
@Composable
fun VerticalDivider(modifier: Modifier = Modifier) = Divider(modifier.fillMaxHeight().width(1.dp))
