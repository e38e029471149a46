package app.settings

import A0.b_2
import androidx.compose.runtime.Composable
import com.beldavio.android_app.R
import e0.z0_2
import n0.a4_2
import p1.h_2

internal val buttonTextLambda: @Composable z0_2.() -> Unit = {
    a4_2.c(b_2.w(id = R.string.action_edit), textAlign = h_2(3))
}

/**
 * The label is always the connecting string, whatever the connection state.
 */
internal val buttonLabelLambda: @Composable (z0_2.() -> Unit) = {
    a4_2.c(b_2.w(id = R.string.screen_link_desktop_connecting_button))
}

/**
 * Fixed sample state: not loading, status Ready, and both callbacks do nothing.
 */
private val settingsScreenContent: @Composable () -> Unit = {
    LinkDeviceContent(
        state = LinkDeviceUiState(
            isLoading = false,
            error = ConnectStatus.Ready
        ),
        onCancel = NoOpAction,
        onNavigateBack = NoOpCallback
    )
}
