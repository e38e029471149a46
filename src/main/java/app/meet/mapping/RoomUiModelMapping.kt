/*
 * Turns a stored room and its members into the model the create and edit screens work on. Each
 * member is matched to a contact through contactsById by user uuid.
 */
package app.meet.mapping

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.R
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import app.contacts.ContactEntity
import app.meet.MeetingRoomWithMembers
import app.meet.manage.RoomMemberUiModel
import app.meet.manage.RoomUiModel

/**
 * A stored room as the manage screens show it. Members that are also contacts get the contact's
 * number and photo; the others get their initials only.
 */
fun buildRoomUiModel(context: Context, room: MeetingRoomWithMembers, contactsById: Map<String, ContactEntity>): RoomUiModel {
    val meeting = room.meeting
    // A member with no matching contact gets a null extension and a null avatar URL. Initials and
    // background colour always come from userName, whether or not a contact is found.
    val members = room.members.map { member ->
        val contact = contactsById[member.userUuid]
        // The photoUri is put into the avatar_image_url string resource, and phoneNumber is turned
        // into text with toString.
        RoomMemberUiModel(
            uuid = member.userUuid,
            name = member.userName,
            isAdmin = member.isAdmin,
            extension = contact?.phoneNumber?.toString(),
            avatar = AvatarState(
                avatar = contact?.photoUri?.let { context.getString(R.string.avatar_image_url, it) },
                initials = AvatarHelper.initials(member.userName),
                backgroundColor = Color(AvatarHelper.hueColor(member.userName)),
                nestedDetails = emptyList()
            )
        )
    }
    // A null customUrl becomes an empty string, which MeetingFormState.isValid treats as blank, so
    // the room can't pass until a room id is entered. Members become a set, so members that
    // compare equal collapse into one.
    return RoomUiModel(
        name = meeting.name,
        customUrl = meeting.customUrl.orEmpty(),
        description = meeting.description,
        password = meeting.password,
        isOpen = meeting.isOpen,
        forceWaitingRoom = meeting.forceWaitingRoom,
        forcePassword = meeting.forcePassword,
        showToAll = meeting.showToAll,
        muteOnEntry = meeting.muteOnEntry,
        adminCanMute = meeting.adminCanMute,
        members = members.toSet(),
        uuid = meeting.uuid
    )
}
