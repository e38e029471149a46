package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.TopAppBar
import com.beldavio.android_app.R

/**
 * Linking a desktop app by its QR code: while the request runs its button reads "Connecting…" and
 * cancels it; idle or failed, the button scans a code (again).
 */
@Composable
fun LinkDeviceContent(
    state: LinkDeviceUiState,
    onCancel: () -> Unit,
    onNavigateBack: () -> Unit,
    onScan: () -> Unit = {},
) {
    Scaffold(topBar = { TopAppBar(title = stringResource(R.string.link_device), onBack = onNavigateBack) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.desktop_connect_info), style = MaterialTheme.typography.h6)
            if (state.isLoading) {
                CircularProgressIndicator()
                Button(onClick = onCancel, content = buttonLabelLambda)
            } else {
                Text(
                    text = stringResource(if (state.error is ConnectStatus.Failed) R.string.error_occurred else R.string.link_device_hint),
                    color = if (state.error is ConnectStatus.Failed) MaterialTheme.colors.error else MaterialTheme.colors.primary,
                )
                Button(onClick = onScan) { Text(stringResource(R.string.link_device)) }
            }
        }
    }
}
