package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.navigation.findNavController
import kotlinx.coroutines.CoroutineScope

/**
 * The settings menu inside the main navigation graph: its rows navigate by the routes that
 * nav_main gives the settings screens.
 */
@Composable
fun showScreen(viewModel: SettingsMenuViewModel, scope: CoroutineScope) {
    val view = LocalView.current
    showSettingsScreen(viewModel, remember(view, scope) { view.findNavController() })
}
