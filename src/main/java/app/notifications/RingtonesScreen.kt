/*
 * Draws the ringtone settings screen. It shows a "no ringtone" toggle and, while that toggle is
 * off, a list of ringtones from the collected RingtonesUiModel. Tapping a row saves the row's uri
 * to preferences and previews it on the view model's shared MediaPlayer. selectedRingtoneUri
 * records which uri is previewing, and it is cleared whenever playback pauses or ends.
 */
package app.notifications

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.customtheme.TopAppBar
import app.prefs.RingtonePreferenceSetter
import app.profile.ui.ActionRow
import app.profile.ui.ToggleRowWithDivider
import com.beldavio.android_app.R
import kotlinx.coroutines.launch

@Composable
fun RingtonesScreen(viewModel: RingtonesViewModel, navController: NavController) {
    val scaffoldState = rememberScaffoldState()

    val backDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The initial value has an empty map, so the list shows no rows until the flow first emits.
    val model by viewModel.ringtoneUiModel.collectAsState(RingtonesUiModel())

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { TopBarContent(backDispatcher) },
        content = { padding -> BodyContent(viewModel, model) }
    )
}

@Composable
private fun TopBarContent(backDispatcher: OnBackPressedDispatcher?) {
    // If no back dispatcher owner is in the composition, the back action does nothing.
    TopAppBar(headerText = "Ringtones",
        onBack = { backDispatcher?.onBackPressed() })
}

@Composable
private fun BodyContent(viewModel: RingtonesViewModel, model: RingtonesUiModel) {

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // background for the top row
        Column(
            modifier = Modifier
                .background(colorResource(R.color.default_background), RectangleShape)
                .padding(8.dp)
                .clip(RoundedCornerShape(12.dp))
        ) {
            // Switching the toggle on switches to the default ringtone and stops any preview.
            // Switching it off only updates playingState, which makes the list below appear.
            ToggleRowWithDivider(
                title = stringResource(R.string.no_ringtone),
                checked = viewModel.playingState.value,
                onCheckedChange = {
                    viewModel.playingState.value = it

                    if (it) {
                        // The default ringtone is applied in viewModelScope, so it is not
                        // cancelled when this composable leaves the composition.
                        viewModel.viewModelScope.launch {
                            viewModel.useDefaultRingtone()
                        }
                        if (viewModel.mediaPlayer.isPlaying) viewModel.mediaPlayer.pause()
                        // Clearing the uri makes the next tap on any row start playback instead of
                        // pausing.
                        viewModel.selectedRingtoneUri = null
                    }
                },
            )
        }

        // The list is composed only while the "no ringtone" toggle is off.
        if (!viewModel.playingState.value) {

            Spacer(modifier = Modifier.height(20.dp))
            // background for the cards below
            LazyColumn(
                modifier = Modifier
                    .background(colorResource(R.color.default_background), RectangleShape)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .fillMaxWidth(1f)

            ) {
                // Rows follow the map's key iteration order, and each label is a key.
                val list = model.ringtoneMap.keys.toList()
                // With key = null, items are keyed by position, so reordering the map reuses row
                // state by index.
                items(
                    count = list.size,
                    key = null,
                    contentType = { list[it]; null },
                    itemContent = { index ->
                        val label = list[index]
                        ActionRow(
                            title = label,
                            checked = (model.ringtoneMap[label].toString() == model.selected),
                            onClick = {
                                val uri = viewModel.ringtones[label].toString()
                                viewModel.viewModelScope.launch {
                                    // The preference write is launched without waiting, so
                                    // playback below starts before the write finishes.
                                    viewModel.preferencesRepository.dataStore
                                        .edit(RingtonePreferenceSetter(uri, viewModel.isDefault))
                                }

                                val isPlaying = viewModel.selectedRingtoneUri == uri


                                viewModel.mediaPlayer.apply {
                                    // The same uri counts as playing. For example, tapping A plays
                                    // it, tapping A again pauses it, and tapping B while A plays
                                    // switches to B.
                                    if (isPlaying) {
                                        pause()
                                        viewModel.selectedRingtoneUri = null
                                    } else {
                                        // reset returns the player to the idle state, which
                                        // setDataSource requires after an earlier preview.
                                        reset()
                                        setDataSource(viewModel.context, uri.toUri())
                                        // prepare is synchronous and blocks the calling thread
                                        // until the source is ready.
                                        prepare()
                                        start()
                                        // When a preview finishes by itself, the tracked uri is
                                        // cleared so the next tap replays it.
                                        setOnCompletionListener {
                                            viewModel.selectedRingtoneUri = null
                                        }
                                        viewModel.selectedRingtoneUri = uri

                                    }
                                }
                            }
                        )
                        if (index < list.lastIndex) {
                            // Dividers go between rows only, none after the last.
                            androidx.compose.material.Divider(
                                color = colorResource(id = R.color.black_10),
                                thickness = 0.5.dp
                            )
                        }
                    })
            }
        }
    }
}
