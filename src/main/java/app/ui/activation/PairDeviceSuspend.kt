/*
 * Runs one pairing attempt, builds the request from device token, model and nickname, then stores
 * Success or Error in pairDeviceState.
 */
package app.ui.activation

import android.os.Build
import android.provider.Settings
import app.request.PairDeviceRequest
import app.resource.Resource
import app.resource.submit
import java.util.concurrent.CancellationException

/**
 * Submits the pairing credentials to pair w/ a device
 *
 * @param viewModel the [DeviceVerificationViewModel]
 * @param credentials the pairing credentials
 */
suspend fun PairDeviceSuspend(viewModel: DeviceVerificationViewModel, credentials: String) {
    // Stops early while any combined action state is loading, so pairing, connect and login never
    // overlap.
    if (viewModel.actionStates.value.hasLoadingState()) return

    // A false result from submit ends the attempt before any request is sent.
    val updated = viewModel.pairDeviceState.submit(null)
    if (!updated) {
        return
    }

    try {
        val deviceToken = viewModel.activationRepository.getDeviceToken()
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
        // From API 25 the system device name becomes the nickname; older versions reuse
        // manufacturer and model.
        val id =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                Settings.Global.getString(
                    viewModel.appContext.contentResolver,
                    Settings.Global.DEVICE_NAME
                )
            } else deviceName
        val request = PairDeviceRequest(
            pairCode = credentials,
            deviceToken = deviceToken,
            deviceModel = deviceName,
            deviceNickname = id
        )

        val response = viewModel.activationRepository.pairDevice(request)
        // getOrThrow turns a failed result into an exception for the catch below.
        viewModel.pairDeviceState.value = Resource.Success(response.getOrThrow())
    }
    // Allow the main scope to be cancelled
    catch (e: Throwable) {
        // Cancellation resets to Idle and is rethrown so the coroutine still cancels; other errors
        // become Error.
        when (e) {
            is CancellationException -> {
                viewModel.pairDeviceState.value = Resource.Idle
                throw e
            }

            else -> {
                viewModel.pairDeviceState.value = Resource.Error(exception = e)
            }
        }
    }
    viewModel.pairDeviceState.value
}
