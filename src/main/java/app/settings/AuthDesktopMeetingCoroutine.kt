/*
 * Runs one desktop-meeting authorization against the view model's shared state flow, publishing
 * the repository result as Success or the failure as Error.
 */
package app.settings

import app.data.users2.MeetQrRequest
import app.resource.Resource
import app.resource.submit as tryStartLoading
import java.util.concurrent.CancellationException

internal suspend fun ConnectDesktopViewModel.authDesktopMeetingCoroutine(desktopId: String) {
    val flow = state
    // Skip when a request is already running
    if (!flow.tryStartLoading(null)) return
    try {
        flow.value = Resource.Success(
            userRepository.authDesktopMeeting(MeetQrRequest(id = desktopId)).getOrThrow()
        )
    } catch (e: Throwable) {
        // Cancellation resets state to Idle and is rethrown so the coroutine still stops; any
        // other failure, including getOrThrow's, becomes Error.
        if (e is CancellationException) {
            flow.value = Resource.Idle
            throw e
        }
        flow.value = Resource.Error(e)
    }
}
