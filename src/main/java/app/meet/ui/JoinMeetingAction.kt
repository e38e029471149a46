/*
 * Action that reads the current room id from shared Compose state and navigates to the meeting
 * room destination with arguments built from that id.
 */
package app.meet.ui

import androidx.compose.runtime.MutableState
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.meet.room.MeetingRoomActivity
import androidx.navigation.NavController

class JoinMeetingAction(
    val roomIdState: MutableState<String>,
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The state is read at click time rather than at construction, so the most recently typed
        // id is used.
        val roomId = roomIdState.value
        val arguments = MeetingRoomActivity.createArguments(roomId)
        navController.navigate(R.id.meetingRoomFragment, arguments)
    }
}
