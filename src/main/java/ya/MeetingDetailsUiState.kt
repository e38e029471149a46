/*
 * Holds the meeting details screen's state: the room details, which may not be loaded yet.
 */
package ya

import app.meet.manage.RoomUiModel
import app.resource.ValueBox

internal data class MeetingDetailsUiState(val roomDetails: ValueBox<RoomUiModel?>)
