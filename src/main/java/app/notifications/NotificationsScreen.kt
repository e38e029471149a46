/*
 * Draws the notification settings screen from the view model's UI state. The state flow is
 * collected into Compose state once. Each row reads its checked or enabled value from that state,
 * and the chat listeners read it again when tapped. Toggle taps do not change the screen directly.
 * Listeners persist the value in the view model's scope, and the screen redraws when the flow
 * sends new state. Navigation rows pass the NavController to small listener objects, which open
 * the main menu or one of the two ringtone destinations.
 */
package app.notifications

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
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
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.beldavio.android_app.R
import app.profile.ui.InfoRow
import com.beldavio.android_app.ui.common.NavigationRow
import app.profile.ui.ToggleRow
import app.ui.TopAppBar
import app.profile.ui.SettingsWidgets

@Composable
fun NotificationsScreen(viewModel: NotificationsViewModel, navController: NavController) {
    val scaffoldState = rememberScaffoldState()
    // The dispatcher is null when no back-press owner is in the composition, and then the top
    // bar's back button does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // StateFlow -> Compose state
    val uiState = viewModel.uiState.collectAsState()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = stringResource(R.string.notifications),
                onBack = { backDispatcher?.onBackPressed() },
            )
        }
    ) { _ ->
        Column(
            modifier = Modifier
                .background(colorResource(2131099648))
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // This section only shows when allowDnd is true. UiStateCollector sets that flag false
            // only when the profile has appDisableDnd set.
            if (uiState.value.allowDnd) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colors.surface)
                ) {
                    // The row's content comes from the shared NotificationsScreenSlots, and
                    // tapping it opens the main menu destination.
                    NavigationRow(
                        start = NotificationsScreenSlots.dndRowStart,
                        end = NotificationsScreenSlots.dndRowEnd,
                        onClick = NavigateOnClickListener(navController),
                    )
                }
                // The divider and spacer sit inside the condition, so hiding the section also
                // removes its spacing.
                SettingsWidgets.Divider()
                Spacer(modifier = Modifier.height(20.dp))
            }

            // CHAT SECTION //
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colors.surface)
            ) {
                // The listener gets the whole state holder rather than a value. When tapped, it
                // reads the latest forceChats and writes it back next to the new allowChats.
                ToggleRow(
                    title = stringResource(R.string.allow_chat_messages),
                    checked = uiState.value.allowChats,
                    onCheckedChange = ChatPreferenceChangeListener(viewModel, uiState),
                    enabled = true,
                    isLast = false,
                )
                // This toggle is disabled while chats are off. Its stored value is kept, because
                // the allow-chats listener writes the current forceChats back unchanged.
                ToggleRow(
                    title = stringResource(R.string.force_chat_messages),
                    subtitle = stringResource(R.string.force_chat_messages_description),
                    checked = uiState.value.forceChats,
                    onCheckedChange = ForceChatsChangeListener(viewModel, uiState),
                    enabled = uiState.value.allowChats,
                    isLast = false,
                )
                // Only the missed-calls flag is written, and then the availability worker is
                // enqueued.
                ToggleRow(
                    title = stringResource(R.string.show_missed_call_notifications),
                    checked = uiState.value.showMissedCalls,
                    onCheckedChange = ShowMissedCallsChangeListener(viewModel),
                    enabled = true,
                    isLast = false,
                )
                // Only the voicemail flag changes here, through UpdateVoicemailsLambda.
                ToggleRow(
                    title = stringResource(R.string.allow_voicemails),
                    checked = uiState.value.allowVoicemails,
                    onCheckedChange = AllowVoicemailsChangeListener(viewModel),
                    enabled = true,
                    isLast = false,
                )
            }
            SettingsWidgets.Divider()

            // RINGTONES //
            Spacer(modifier = Modifier.height(20.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colors.surface)
            ) {
                // Both ringtone rows open the same destination and differ only in the IS_INTERNAL
                // argument. This row passes false.
                InfoRow(
                    label = stringResource(R.string.custom_ringtones),
                    onClick = OpenRingtonesClickListener(navController),
                )
                InfoRow(
                    label = stringResource(R.string.internal_ringtones),
                    onClick = OpenInternalRingtonesClickListener(navController),
                )
            }
        }
    }
}
