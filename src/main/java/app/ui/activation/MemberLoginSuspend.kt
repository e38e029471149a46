package app.ui.activation

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.resource.Resource
import app.request.EmailPasswordDeviceRequest
import com.beldavio.android_app.R

/**
 * Performs member login with the given credentials
 */
suspend fun MemberLoginSuspend(
    viewModel: DeviceVerificationViewModel,
    username: String,
    password: String,
    context: Context
) {
    // Check if the action or trying to login is already loading
    if (viewModel.actionStates.value.hasLoadingState()) return

    // Device identity is built the same way as for pairing and SSO login.
    val deviceToken = viewModel.activationRepository.getDeviceToken()
    val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
    // On API 25 and above the global device name setting is used, which can be null when unset;
    // older devices send manufacturer and model.
    val id = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        Settings.Global.getString(viewModel.appContext.contentResolver, Settings.Global.DEVICE_NAME)
    } else deviceName
    val request = EmailPasswordDeviceRequest(
        email = username,
        password = password,
        deviceToken = deviceToken,
        deviceModel = deviceName,
        deviceNickname = id
    )

    // let the user know we are processing this request
    viewModel.memberLoginState.value = Resource.Submitting(null)

    val fetch = viewModel.activationRepository.fetchUserList(request)

    // A failed fetch becomes Error with the exception; a success with no devices becomes Error
    // with a message.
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
