/*
 * Renders the chat media-download preference screen. A scaffold with a back-navigating top bar
 * hosts a section that lists every MediaDownloadStrategy as a single-choice group, followed by a
 * summary caption. The screen reads the current strategy from the view model's uiState and sends
 * each selection back through updateMediaDownloadStrategy. The section keeps no state of its own
 * beyond its scroll position.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.compose.runtime.collectAsState
import app.prefs.MediaDownloadStrategy
import app.profile.ui.NamedOption
import app.profile.ui.SingleChoiceGroup
import app.ui.TopAppBar
import com.beldavio.android_app.R

@Composable
fun MediaDownloadSettingsScreen(
    viewModel: ChatSettingsViewModel,
    navController: NavController,
) {
    // Recomposes whenever uiState emits. The highlighted option comes from this state, not from a
    // local copy, so a tap shows only after the view model emits the new value.
    val uiState by viewModel.uiState.collectAsState()

    // The scaffold's content padding is passed to the section as its modifier, which keeps the
    // list clear of the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = stringResource(R.string.pref_chat_title),
                onBack = {
                    navController.popBackStack()
                },
            )
        },
    ) { padding ->
        MediaDownloadStrategySection(
            strategy = uiState.settings.mediaDownloadStrategy,
            onMediaDownloadStrategyChange = {
                viewModel.updateMediaDownloadStrategy(it)
            },
            modifier =
                Modifier.padding(padding),
        )
    }
}

/**
 * Stateless: strategy may be null and is handed to the group unchanged as the selected value, and
 * every choice is reported through the callback.
 */
@Composable
fun MediaDownloadStrategySection(
    strategy: MediaDownloadStrategy?,
    onMediaDownloadStrategyChange: (MediaDownloadStrategy) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so the dark background begins inside the scaffold
    // padding. The 16dp padding then sits inside that background, and the column scrolls with a
    // remembered scroll state.
    Column(
        modifier =
            modifier
                .background(colorResource(R.color.DarkBackground), shape = RectangleShape)
                .padding(16.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
    ) {
        SingleChoiceGroup(
            options =
                MediaDownloadStrategy.values().map {
                    // One option per enum constant, in declaration order, labelled from that
                    // constant's string resource id.
                    NamedOption(it, stringResource(it.mediaDownloadStrategyLabel))
                },
            selectedValue = strategy,
            onOptionSelected = { onMediaDownloadStrategyChange(it) },
            modifier =
                Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colors.surface, shape = RectangleShape),
        )
        // Small gap that separates the rounded group from its explanatory caption below.
        Spacer(modifier = Modifier.height(4.dp))
        // The caption is drawn at 60% of the onSurface colour, so it reads as secondary text under
        // the choices.
        Text(
            text = stringResource(R.string.pref_chat_all_summary),
            modifier =
                Modifier.padding(8.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            fontSize = 12.sp,
            style = MaterialTheme.typography.body2,
        )
    }
}
