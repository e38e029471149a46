/*
 * Receives the MSAL token result for device verification. Cancel and error are only logged, so no
 * view model state changes; success forwards the access token to performMicrosoftSsoLogin.
 */
package app.ui.activation

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.chat2.Logger2
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import kotlinx.coroutines.launch

class MsalAuthCallback(
    private val viewModel: DeviceVerificationViewModel,
    private val context: Context
) : AuthenticationCallback {

    override fun onCancel() {
        Logger2.log(Log.DEBUG, "DeviceVerificationViewModel", "acquireToken.onCancel()")
    }

    override fun onError(e: MsalException) {
        Logger2.log(Log.ERROR, "DeviceVerificationViewModel", "acquireToken.onError(): $e")
    }

    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        Logger2.log(Log.DEBUG, "DeviceVerificationViewModel", "acquireToken.onSuccess()")
        val accessToken = authenticationResult.accessToken
        // The callback is not a suspend function, so the login runs in a coroutine tied to the
        // view model's lifetime.
        viewModel.viewModelScope.launch {
            viewModel.performMicrosoftSsoLogin(accessToken, context)
        }
    }
}
