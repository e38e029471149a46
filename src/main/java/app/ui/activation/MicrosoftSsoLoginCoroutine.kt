/*
 * Exchanges a Microsoft access token for a device login by sending the device token, model and
 * nickname through the activation repository, then reports progress and outcome in
 * memberLoginState as Submitting, then Error or Success.
 */
package app.ui.activation

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.R
import app.request.AccessTokenDeviceRequest
import app.resource.Resource

suspend fun DeviceVerificationViewModel.performMicrosoftSsoLogin(
    accessToken: String,
    context: Context
){
    // Skips the request while actionStates reports a loading state, so overlapping calls send
    // nothing.
    if(actionStates.value.hasLoadingState()) {
        return
    }
    val deviceToken = activationRepository.getDeviceToken()
    val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}"
    // On API 25 and up the nickname is read from the global device_name setting; older versions
    // reuse the model string.
    val deviceNickname = if (Build.VERSION.SDK_INT >= 25) Settings.Global.getString(
        appContext.contentResolver,
        "device_name"
    )
                        else
                           deviceModel

    memberLoginState.value = Resource.Submitting()
    val response = activationRepository.fetchSync(
        AccessTokenDeviceRequest(
            accessToken = accessToken,
            deviceToken = deviceToken,
            deviceModel = deviceModel,
            deviceNickname = deviceNickname
        )
    )
    when {
        response.isFailure ->
            memberLoginState.value = Resource.Error(exception = response.exceptionOrNull())
        // A successful response whose second value is empty still counts as a failed login and
        // shows a localized message.
        response.getOrThrow().second.isEmpty() ->
            memberLoginState.value = Resource.Error(
                message = context.getString(R.string.microsoft_sso_login_fail))
        else ->
            memberLoginState.value = Resource.Success(response.getOrThrow())
    }
}
