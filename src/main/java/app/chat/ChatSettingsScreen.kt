/*
 * Shows the chat settings screen as a Scaffold with a back-navigating top bar, whose body draws
 * the current ChatSettings taken from the view model's ui state. ChatSettingsScreen collects that
 * state and turns row clicks into navigation calls. ChatSettingsContent holds no state: it takes
 * plain values and callbacks, so it can be drawn from its defaults alone.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.prefs.MediaDownloadStrategy
import app.customtheme.AppTopBar
import app.profile.ui.InfoRow
import com.beldavio.android_app.R
import androidx.navigation.NavController as i_2

/**
 * The caller-id row navigates with a bundle whose "type" key is "messaging", while the
 * media-download row passes no arguments.
 */
@Composable
fun ChatSettingsScreen(
    viewModel: ChatSettingsViewModel,
    navController: i_2
) {
    // Recomposes on every emission of uiState; only settings is read here, so isLoading and
    // isError do not change what is drawn.
    val uiState by viewModel.uiState.collectAsState()
    
    // The body gets the Scaffold's padding values so its content starts below the top bar.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.chat_settings),
                onBackClick = { navController.popBackStack() }
            )
        }
    ) { paddingValues ->
        ChatSettingsContent(
            modifier = Modifier.padding(paddingValues),
            messagingCallerId = uiState.settings.messagingCallerId,
            onManageMessagingCallerId = {
                navController.navigate(R.id.chat_caller_id, bundleOf("type" to "messaging"))
            },
            mediaDownloadStrategy = uiState.settings.mediaDownloadStrategy,
            onManageMediaDownload = {
                navController.navigate(R.id.media_download_settings, null)
            }
        )
    }
}

/**
 * With all defaults it shows the not-set caller-id text and a media row with no value, and both
 * clicks do nothing.
 */
@Composable
fun ChatSettingsContent(
    modifier: Modifier = Modifier,
    messagingCallerId: String? = null,
    onManageMessagingCallerId: () -> Unit = {},
    mediaDownloadStrategy: MediaDownloadStrategy? = null,
    onManageMediaDownload: () -> Unit = {}
) {
    // Background and vertical padding come before fillMaxSize and verticalScroll, so the 16 dp gap
    // is painted in the background color and lies outside the scrolling area.
    Column(
        modifier = modifier
            .background(colorResource(R.color.background))
            .padding(vertical = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // clip comes before background, so the surface color is drawn with 12 dp rounded corners,
        // inset 8 dp from each side.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface)
        ) {
            // A null caller id falls back to the not-set string, so this row always shows text,
            // unlike the media row below.
            InfoRow(
                label = stringResource(R.string.chat_settings_caller_id),
                value = messagingCallerId ?: stringResource(R.string.chat_caller_id_not_set),
                onClick = onManageMessagingCallerId
            )
            
            // A null strategy leaves the value null; the label is looked up through
            // mediaDownloadStrategyLabel only when a strategy is present.
            InfoRow(
                label = stringResource(R.string.settings_media_download_title),
                value = mediaDownloadStrategy?.let { strategy ->
                    stringResource(strategy.mediaDownloadStrategyLabel)
                },
                onClick = onManageMediaDownload
            )
        }
    }
}
