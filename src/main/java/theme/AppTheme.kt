package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.beldavio.android_app.R

/** The app's Material theme for Compose screens: its brand, window and text colours. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.colorPrimary),
            primaryVariant = colorResource(R.color.colorPrimaryDark),
            secondary = colorResource(R.color.accent),
            background = colorResource(R.color.window),
            surface = colorResource(R.color.background),
            onSurface = colorResource(R.color.content_text_primary),
        ),
        content = content,
    )
}
