/*
 * An action that starts an interactive MSAL token request from the fragment's activity for one
 * read scope, reporting the result to MsalAuthCallback with the view model and context.
 */
package com.beldavio.android_app.ui.activation

import app.ui.activation.MsalAuthCallback
import com.microsoft.identity.client.AcquireTokenParameters

class AcquireTokenLambda(val fragment: ActivateDeviceFragment) : () -> Unit {
    override fun invoke() {
        val model = fragment.viewModel
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()

        val parameters = AcquireTokenParameters.Builder()
            .startAuthorizationFromActivity(activity)
            .withScopes(listOf("User.ReadBasic.All"))
            .withCallback(MsalAuthCallback(model, context))
            .build()

        // If the view model holds no created application yet, nothing is requested.
        model.createdApplication.value?.acquireToken(parameters)
    }
}
