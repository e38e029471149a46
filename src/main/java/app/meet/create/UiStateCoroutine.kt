/*
 * Builds a CreateMeetingUiState from the search text, the boxed contact list and the action state.
 * It keeps contacts whose name or phone number contains the search text, ignoring case, and turns
 * each one into a RoomMemberUiModel with avatar details.
 */
package app.meet.create

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import app.R
import app.chat2.AvatarHelper
import app.contacts.ContactEntity
import app.chat.contact.AvatarState
import app.meet.manage.RoomMemberUiModel
import app.resource.Resource
import app.resource.ValueBox

fun uiStateCoroutine(
    context: Context,
    searchValue: TextFieldValue,
    allContacts: ValueBox<List<ContactEntity>>,
    actionState: Resource<Unit, Unit>
) : CreateMeetingUiState {
    // A null box value is treated as no contacts, which gives an empty member list.
    val allContactsValue = allContacts.value ?: emptyList()
    // map contacts -> domain models for displaying
    val filteredContacts = allContactsValue.filter {
        // An empty search text matches every contact, since contains("") is true; for example,
        // "ann" matches "Anna". The phone number is compared as its toString text.
        it.name.contains(other = searchValue.text, ignoreCase = true) ||
                it.phoneNumber.toString()
                    .contains(other = searchValue.text, ignoreCase = true)
    }.map { contact ->
        val phone = contact.phoneNumber.toString()
        // Every item starts with isAdmin = false on each rebuild.
        RoomMemberUiModel(
            uuid = contact.uuid,
            name = contact.name,
            isAdmin = false,
            extension = phone,
            avatar = AvatarState(
                avatar = contact.photoUri?.let { context.getString(R.string.img_url, it) },
                initials = AvatarHelper.initials(contact.name),
                backgroundColor = Color(AvatarHelper.hueColor(contact.name)),
                nestedDetails = emptyList()
            )
        )
    }

    // loading is always false, and error is left at its default of null.
    return CreateMeetingUiState(
        createActionState = actionState,
        searchValue = searchValue,
        filteredContacts = filteredContacts,
        loading = false
    )
}
