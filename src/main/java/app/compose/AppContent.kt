package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.customtheme.CustomTheme

/**
 * Sets the view's content inside the app's theme (CustomTheme: the Material colours of AppTheme,
 * which follow the configuration's night mode through colors.xml, and the accent colours that app bars
 * such as the conversation's read).
 */
fun ComposeView.setAppContent(content: @Composable () -> Unit) = setContent { CustomTheme { content() } }
