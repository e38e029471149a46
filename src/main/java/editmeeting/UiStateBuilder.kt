/*
 * Assembles the screen state. It turns the contact list into member rows filtered by the current
 * search text and passes the room and save status through unchanged.
 */
package editmeeting

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import app.R
import app.chat2.AvatarHelper
import app.chat.contact.AvatarState
import app.contacts.ContactEntity
import app.meet.manage.RoomMemberUiModel
import app.meet.manage.RoomUiModel
import app.resource.Resource
import app.resource.ValueBox

class UiStateBuilder(
    private val context: Context
) {
    suspend operator fun invoke(
        existingRoomFlow: ValueBox<RoomUiModel?>,
        contactsFlow: ValueBox<List<ContactEntity>?>,
        searchValue: TextFieldValue,
        saveActionFlow: Resource<Unit, Unit>
    ): EditMeetingUiState {
        // A missing contact list is treated as empty, which gives no rows.
        val allContacts = contactsFlow.value.orEmpty()

        // The final distinct drops rows that are equal after mapping.
        val filteredContacts =
            allContacts
                .filter {
                    // Matches name or phone text, ignoring case. An empty search matches every
                    // contact, and "ann" matches a contact named Joanna.
                    it.name.contains(searchValue.text, true)
                            || it.phoneNumber.toString().contains(searchValue.text, true)
                }
                .map {
                    // Search results are plain contacts, so isAdmin is always false here. The
                    // avatar URL is built from a string resource only when a photo URI exists.
                    RoomMemberUiModel(
                        uuid = it.uuid,
                        name = it.name,
                        isAdmin = false,
                        extension = it.phoneNumber.toString(),
                        avatar = AvatarState(
                            avatar = it.photoUri?.let { uriString ->
                                context.getString(R.string.avatar_image_url, uriString)
                            },
                            initials = AvatarHelper.initials(it.name),
                            backgroundColor = Color(AvatarHelper.hueColor(it.name)),
                            emptyList(),
                        )
                    )
                }
                .distinct()

        return EditMeetingUiState(
            existingRoomDetails = existingRoomFlow,
            searchValue = searchValue,
            filteredContacts = filteredContacts,
            saveActionState = saveActionFlow
        )
    }
}
