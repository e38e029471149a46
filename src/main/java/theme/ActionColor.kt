package theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.beldavio.android_app.R

/** The colour of a tappable label (e.g. "Show advanced options"): the app's accent. */
val Colors.actionColor: Color
    @Composable get() = colorResource(R.color.accent)
