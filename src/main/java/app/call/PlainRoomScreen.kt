package app.call

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import kotlinx.coroutines.launch

/**
 * The meeting room screen as plain composables (the first commit's MeetingRoomScreen is lowered
 * Compose): the lookup, the pre-join form, the joined room's members and its controls.
 */
@Composable
fun RoomScreen(viewModel: MeetingRoomViewModel) {
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val repository = viewModel.meetingConnectionRepository
    // The microphone is opened only once the permission is granted.
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) repository.setMicMuted(true)
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        when (val room = state) {
            is RoomState.RoomPreJoin -> Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.room_name, room.roomDetails.name))
                OutlinedTextField(
                    value = room.password,
                    onValueChange = { viewModel.displayName.value = it },
                    label = { Text(stringResource(R.string.your_name)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                ToggleLine(stringResource(R.string.mic), room.micEnabled) { on ->
                    if (on) micPermission.launch(Manifest.permission.RECORD_AUDIO) else repository.setMicMuted(false)
                }
                ToggleLine(stringResource(R.string.video), room.cameraEnabled) { viewModel.setCameraEnabled2(it) }
                Button(onClick = { scope.launch { JoinRoomClickCoroutine(viewModel).invoke() } }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.join_meeting))
                }
            }
            is RoomState.RoomJoined -> Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.room_name, room.roomId))
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(listOf(room.localMember) + room.roomMembers, key = { it.id }) { member ->
                        Text(member.name, modifier = Modifier.padding(vertical = 8.dp))
                    }
                }
                ToggleLine(stringResource(R.string.mic), !room.micMuted) { on ->
                    if (on) micPermission.launch(Manifest.permission.RECORD_AUDIO) else repository.setMicMuted(false)
                }
                ToggleLine(stringResource(R.string.video), !room.cameraOff) { viewModel.setCameraEnabled2(it) }
                Button(onClick = { repository.roomState.value?.disconnect() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.leave_meeting))
                }
            }
            is RoomState.WaitingRoom -> Message(stringResource(R.string.waiting_room))
            is RoomState.RoomLeft -> Message(stringResource(R.string.meeting_left))
            is RoomState.RoomInvalid -> Message(stringResource(R.string.meeting_not_found))
            RoomState.Idle, RoomState.Ended -> Box(contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}

@Composable
private fun ToggleLine(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

@Composable
private fun Message(text: String) {
    Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) { Text(text) }
}
