/*
 * Holds one immutable snapshot of the create-meeting screen: action status, search field, filtered
 * contacts, and loading and error flags.
 */
package app.meet.create

import androidx.compose.ui.text.input.TextFieldValue
import app.meet.manage.RoomMemberUiModel
import app.resource.Resource

data class CreateMeetingUiState(
    val createActionState: Resource<Unit, Unit> = Resource.Idle,
    val searchValue: TextFieldValue = TextFieldValue(),
    val filteredContacts: List<RoomMemberUiModel> = emptyList(),
    val loading: Boolean = false,
    val error: Exception? = null
)
