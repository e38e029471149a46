/*
 * Provides composable contents for Row-scoped buttons: one shows the edit label centred and the
 * other shows the connecting label, both read from string resources.
 */
package app.settings

import androidx.compose.runtime.Composable
import com.beldavio.android_app.R
import androidx.compose.foundation.layout.RowScope as z0_2
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

internal val buttonTextLambda: @Composable z0_2.() -> Unit = {
    Text(stringResource(id = R.string.action_edit), textAlign = TextAlign.Center)
}

internal val buttonLabelLambda: @Composable (z0_2.() -> Unit) = {
    Text(stringResource(id = R.string.screen_link_desktop_connecting_button))
}

/**
 * Renders the link-device content with a fixed, not-loading state and callbacks that do nothing.
 */
private val settingsScreenContent: @Composable () -> Unit = {
    LinkDeviceContent(
        state = LinkDeviceUiState(
            isLoading = false,
            error = ConnectStatus.Ready.DEFAULT
        ),
        onCancel = NoOpAction,
        onNavigateBack = NoOpCallback
    )
}
