package app.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/**
 * Sets the view's content inside the app's Material theme, dark or light as the configuration
 * (the theme LaunchActivity applies) says.
 */
fun ComposeView.setAppContent(content: @Composable () -> Unit) = setContent {
    MaterialTheme(colors = if (isSystemInDarkTheme()) darkColors() else lightColors(), content = content)
}
