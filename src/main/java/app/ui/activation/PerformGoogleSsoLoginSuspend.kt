package app.ui.activation

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.request.IdTokenDeviceRequest
import app.resource.Resource
import com.beldavio.android_app.R

/**
 * Performs Google SSO login with the given credentials
 */
suspend fun PerformGoogleSsoLoginSuspend(
    viewModel: DeviceVerificationViewModel,
    idToken: String,
    context: Context
) {
    // Check if the action or trying to login is already loading
    if (viewModel.actionStates.value.hasLoadingState()) return

    // Device identity is built as in member login and pairing.
    val deviceToken = viewModel.activationRepository.getDeviceToken()
    val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
    // API 25 and above read the global device name, which can be null when unset.
    val id = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        Settings.Global.getString(viewModel.appContext.contentResolver, Settings.Global.DEVICE_NAME)
    } else deviceName
    val request = IdTokenDeviceRequest(
        idToken = idToken,
        deviceToken = deviceToken,
        deviceModel = deviceName,
        deviceNickname = id
    )

    // let the user know we are processing this request
    viewModel.memberLoginState.value = Resource.Submitting(null)

    // Fetches users for the ID token rather than email and password.
    val fetch = viewModel.activationRepository.fetchUsersByType(request)

    // Failure becomes Error with the exception; an empty device list becomes Error with a message.
    if (fetch.isFailure) {
        val error = fetch.exceptionOrNull()
        viewModel.memberLoginState.value = Resource.Error(exception = error)
    } else {
        val response = fetch.getOrThrow()
        // We can't continue without a single selectable device, let the user know
        if (response.second.isEmpty()) {
            viewModel.memberLoginState.value =
                Resource.Error(message = context.getString(R.string.devices_not_found))
        } else {
            // Success is reported only when at least one device was returned.
            viewModel.memberLoginState.value = Resource.Success(response)
        }
    }
}
