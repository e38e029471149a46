/*
 * Holds what the edit-meeting screen renders: the loaded room, the search text, the contacts that
 * match it and the save progress. The defaults give an empty first state.
 */
package editmeeting

import androidx.compose.ui.text.input.TextFieldValue
import app.meet.manage.RoomMemberUiModel
import app.meet.manage.RoomUiModel
import app.resource.Resource
import app.resource.ValueBox

data class EditMeetingUiState(
    val existingRoomDetails: ValueBox<RoomUiModel?> = ValueBox.empty(),
    val searchValue: TextFieldValue = TextFieldValue(),
    val filteredContacts: List<RoomMemberUiModel> = emptyList(),
    val saveActionState: Resource<Unit, Unit> = Resource.Idle,
)
