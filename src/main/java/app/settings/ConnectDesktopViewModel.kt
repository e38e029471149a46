package app.settings

import androidx.lifecycle.ViewModel
import app.data.users2.UserRepository
import app.resource.Resource
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectDesktopViewModel(
    val userRepository: UserRepository,
    val gson: Gson,
) : ViewModel() {

    /**
     * Shared by both desktop requests, so a running one blocks the other.
     */
    val state = MutableStateFlow<Resource<Any?, Any?>>(Resource.Idle)

    /** A meeting's code ("meet/~/..."), read from a desktop's screen: the desktop joins the meeting as this user. */
    suspend fun authDesktopMeeting(code: String) = authDesktopMeetingCoroutine(code)

    /** A desktop app's link code (DeviceLinkCode JSON): the desktop is linked to [userUuid]'s account. */
    suspend fun connectDesktopApp(code: String, userUuid: String) = connectDesktopAppCoroutine(code, userUuid)

    /** Once the error of a request is shown, the scan is ready for the next code. */
    fun clearActionStateError() {
        if (state.value is Resource.Error) state.value = Resource.Idle
    }
}
