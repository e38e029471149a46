package app.conference.ui

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.call.room.ServerRequest
import com.beldavio.android_app.R

/**
 * The conference screen as plain composables (the first commit's ConferenceScreen is lowered
 * Compose): the members with their audio level; the room's admin adds members and removes them.
 */
@Composable
fun ConferenceScreen(viewModel: ConferenceViewModel, navController: NavController) {
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.conference)) },
                navigationIcon = {
                    // Opened for a room, the screen is the activity's only one.
                    IconButton(onClick = { if (viewModel.roomId != null) (context as? Activity)?.finish() else navController.popBackStack() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (viewModel.canRemoveParticipants) {
                        IconButton(onClick = {
                            val roomId = viewModel.roomId
                            if (roomId != null) {
                                navController.navigate(R.id.action_conferenceOverview_to_createConference,
                                    bundleOf("com.beldavio.extra.CALL_ID" to viewModel.callId, "com.beldavio.extra.ROOM_ID" to roomId))
                            }
                        }) {
                            Icon(Icons.Filled.PersonAdd, contentDescription = null)
                        }
                    }
                },
            )
        },
    ) { padding ->
        val members = viewModel.participantsById?.value?.values?.toList() ?: emptyList()
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            Text("${stringResource(R.string.members_count_label)} (${members.size})")
            LazyColumn {
                items(members, key = { it.id }) { member ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(member.name, modifier = Modifier.weight(1f))
                        Text("${viewModel.participantPositions?.value?.get(member.id) ?: 0}")
                        if (viewModel.canRemoveParticipants && !member.isMe) {
                            IconButton(onClick = {
                                viewModel.conferenceConnectionRepository.conferenceConnection?.dispatchEvent(ServerRequest.RemoveMemberRequest(member.id))
                            }) {
                                Icon(Icons.Filled.PersonRemove, contentDescription = null)
                            }
                        }
                    }
                }
            }
        }
    }
}
