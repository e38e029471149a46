package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.beldavio.android_app.R

/**
 * The app's Material theme for Compose screens: its brand, window and text colours. The screens draw
 * with the secondary colours too: onSecondary as a screen or card background (and as the content of
 * secondary buttons), secondaryVariant as body text on it, onPrimary as a card background.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.colorPrimary),
            primaryVariant = colorResource(R.color.colorPrimaryDark),
            secondary = colorResource(R.color.accent),
            secondaryVariant = colorResource(R.color.content_text_primary),
            background = colorResource(R.color.window),
            surface = colorResource(R.color.background),
            onSecondary = colorResource(R.color.background),
            onBackground = colorResource(R.color.content_text_primary),
            onSurface = colorResource(R.color.content_text_primary),
        ),
        content = content,
    )
}

/**
 * The meeting room's theme: the room and its member panel draw on the dark call background
 * (background_call) with the theme's background content colour, so its text and icons are light;
 * the room's Material 3 texts read the same content colour.
 */
@Composable
fun RoomTheme(content: @Composable () -> Unit) {
    val colors = darkColors(
        primary = colorResource(R.color.colorPrimary),
        primaryVariant = colorResource(R.color.colorPrimaryDark),
        secondary = colorResource(R.color.accent),
        background = colorResource(R.color.background_call),
        surface = colorResource(R.color.meeting_tile),
        onPrimary = Color.White,
        onSecondary = Color.White,
    )
    androidx.compose.material3.MaterialTheme(
        colorScheme = darkColorScheme(
            primary = colors.primary,
            onPrimary = colors.onPrimary,
            secondary = colors.secondary,
            background = colors.background,
            surface = colors.surface,
        ),
    ) {
        MaterialTheme(colors = colors) {
            CompositionLocalProvider(androidx.compose.material3.LocalContentColor provides colors.onBackground, content = content)
        }
    }
}
