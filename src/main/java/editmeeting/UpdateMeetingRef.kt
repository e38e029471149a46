/*
 * Launches UpdateMeetingJob in viewModelScope, but only for a room with a non-blank name and
 * custom URL and at least one member.
 */
package editmeeting

import androidx.lifecycle.viewModelScope
import app.meeting.MeetingRoom as ApiMeetingRoom
import kotlinx.coroutines.launch

class UpdateMeetingRef(
    private val viewModel: EditMeetingViewModel,
) : (ApiMeetingRoom) -> Unit {
    override fun invoke(room: ApiMeetingRoom) {
        // Any other room is silently ignored; for example, a name of only spaces fails isNotBlank,
        // so no job starts.
        if (
            room.name.isNotBlank()
            && room.customUrl.isNotBlank()
            && room.members.isNotEmpty()
        ) {
            viewModel.viewModelScope.launch {
                UpdateMeetingJob(viewModel, room)()
            }
        }
    }
}
