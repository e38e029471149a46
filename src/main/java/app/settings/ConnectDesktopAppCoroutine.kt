/*
 * Links a desktop app to a device through the view model's shared state flow: the scanned code is
 * parsed as DeviceLinkCode JSON, sent to the repository, and the outcome is published as Success
 * or Error.
 */
package app.settings

import app.data.users2.DeviceLinkCode
import app.resource.Resource
import app.resource.submit as tryStartLoading
import java.util.concurrent.CancellationException

internal suspend fun ConnectDesktopViewModel.connectDesktopAppCoroutine(desktopId: String, deviceId: String) {
    val flow = state
    // Skip when a request is already running
    if (!flow.tryStartLoading(null)) return
    try {
        // A malformed code makes Gson throw, which the catch below publishes as Error.
        val deviceLinkCode = gson.fromJson(desktopId, DeviceLinkCode::class.java)
        flow.value = Resource.Success(
            userRepository.connectDesktopApp(deviceId, deviceLinkCode).getOrThrow()
        )
    } catch (e: Throwable) {
        // Idle rather than Error, so a cancelled link leaves no error state behind.
        if (e is CancellationException) {
            flow.value = Resource.Idle
            throw e
        }
        flow.value = Resource.Error(e)
    }
}
