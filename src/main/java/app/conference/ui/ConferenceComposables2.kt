/*
 * Renders a conference members screen from a ConferenceViewModel. ConferenceScreen lays out a
 * Scaffold whose top bar has a back action and, when the view model allows removal, an action that
 * navigates with the call and room ids; its body is MembersHeader. MembersHeader reads the view
 * model's member map and audio-level map during composition, then shows a member count and a lazy
 * list with one ParticipantItem row per member. A row's remove button dispatches a
 * RemoveMemberRequest through whatever connection the repository holds at the moment of the click.
 */
package app.conference.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.avatar.StatusAvatar as Avatar
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import app.customtheme.SimpleAppBar
import app.call.room.ServerRequest
import app.call.room.RemoteConferenceMember

// A row with the member's avatar, name and, when allowed, a remove button.
@Composable
fun ParticipantItem(
    canRemove: Boolean,
    participant: RemoteConferenceMember,
    onRemove: () -> Unit,
    index: Int,
) {
        val verticalAlignment = Alignment.CenterVertically
        val modifier = Modifier
        Row(modifier, verticalAlignment = verticalAlignment) {
        val name = participant.name
        val avatarState = AvatarState(participant.userUuid, AvatarHelper.initials(name), AvatarHelper.color(name), emptyList())
        val avatarSize = 30f
        val strokeWidth = 2f
        // The avatar border is only colored while the audio level is above 69.
        val borderColor = if (index > 69) colorResource(2131099720) else Color.Transparent
        Avatar(avatarState, avatarSize.dp, Modifier.border(BorderStroke(strokeWidth.dp, borderColor), RectangleShape))
        Spacer(modifier.width(5.dp))
        Text(participant.name, maxLines = 1)
        // The weight spacer takes all remaining row width, which pushes the remove button to the
        // row's end whatever the name's length.
        Spacer(modifier.weight(1f))
        // The local member never gets a remove button, even when canRemove is true.
        if (canRemove && !participant.isMe) {
            IconButton(onClick = { onRemove() }, content = ConferenceComposables.removeIconContent)
        }
        }
}

@Composable
fun ConferenceScreen(viewModel: ConferenceViewModel, navController: NavController) {
    val context = LocalContext.current
    Scaffold(
        topBar = {
                SimpleAppBar(
                    stringResource(2132017475),
                    {
                        // With a roomId, back finishes the hosting Activity, and a non-Activity
                        // context makes it do nothing. Without a roomId, navController.popBackStack() is
                        // called instead.
                        if (viewModel.roomId != null) {
                            val activity = if (context is Activity) context else null
                            if (activity != null) {
                                activity.finish()
                            }
                        } else {
                            navController.popBackStack()
                        }
                    },
                    {
                        // canRemoveParticipants is fixed when the view model is created, so this
                        // action is either present for the screen's whole life or never shown.
                        if (viewModel.canRemoveParticipants) {
                            IconButton(
                                {
                                    // With no roomId the click does nothing; otherwise both ids go
                                    // into the bundle under their extra keys, with callId allowed
                                    // to be null, and the navigate call targets a fixed
                                    // destination id.
                                    val roomId = viewModel.roomId
                                    if (roomId != null) {
                                        val callId = viewModel.callId
                                        val bundle = bundleOf(
                                            Pair("com.beldavio.extra.CALL_ID", callId),
                                            Pair("com.beldavio.extra.ROOM_ID", roomId)
                                        )
                                        navController.navigate(2131361898, bundle)
                                    }
                                },
                                content = ConferenceComposables.appBarActionContent
                            )
                        }
                    }
                )
        },
        content = { padding ->
                MembersHeader(Modifier.padding(padding), viewModel)
        }
    )
}

@Composable
fun MembersHeader(modifier: Modifier, viewModel: ConferenceViewModel) {
    val padding = 10f
    val paddedModifier = modifier.padding(padding.dp)
    Column(paddedModifier) {
    // A null state gives 0, so the header then reads Members (0) and the list below is empty.
    val size = viewModel.participantsById?.value?.size ?: 0
    Text("Members ($size)", Modifier.padding(padding.dp))
    LazyColumn(Modifier) {
        // The map's values are copied into a list in the map's iteration order, and each item
        // position indexes into that list, so the count passed to items and the indices always
        // agree.
        val members = viewModel.participantsById?.value?.values?.toList() ?: emptyList()
        items(members.size) { position: Int ->
                    val participant = members[position]
                    val canRemove = viewModel.canRemoveParticipants
                    // The connection is looked up at click time, not when the row is composed; if
                    // it is null then, the click sends nothing. The request uses participant.id,
                    // the same key used for the audio-level lookup.
                    val onRemove: () -> Unit = {
                        val uuid = participant.id
                        val connection = viewModel.conferenceConnectionRepository.conferenceConnection
                        if (connection != null) {
                            connection.dispatchEvent(ServerRequest.RemoveMemberRequest(uuid))
                        }
                    }
                    // A member with no entry, or a null map, gets 0, which is at most 69 and so
                    // gives the transparent border.
                    val audioLevel = viewModel.participantPositions?.value?.get(participant.id) ?: 0
                    ParticipantItem(canRemove, participant, onRemove, audioLevel)
        }
    }
    }
}
