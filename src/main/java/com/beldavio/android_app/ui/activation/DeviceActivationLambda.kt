/*
 * Starts Google Identity sign-in by requesting a sign-in intent for a server client id taken from
 * string resources; on success SignInIntentCallback gets the fragment, and on failure a warning is
 * logged.
 */
package com.beldavio.android_app.ui.activation

import android.util.Log
import app.chat2.Logger2
import app.ui.activation.SignInIntentCallback
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity

class DeviceActivationLambda(val fragment: ActivateDeviceFragment) : () -> Unit {
    override fun invoke() {
        // The string is looked up by a raw numeric resource id, not an R constant.
        val serverClientId = fragment.getString(2132017626)
        val request = GetSignInIntentRequest.builder()
            .setServerClientId(serverClientId)
            .build()
        val task = Identity.getSignInClient(fragment.requireContext()).getSignInIntent(request)
        task.addOnSuccessListener(SignInIntentCallback(fragment))
        // A failed task yields no intent, so the log line is the only result.
        task.addOnFailureListener { exception ->
            Logger2.log(Log.WARN, "ActivateDeviceFragment", "getSignInIntent() failed: ${exception.message}")
        }
    }
}
