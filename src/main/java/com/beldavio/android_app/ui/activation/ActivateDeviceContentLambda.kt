/*
 * Composes VerifyStateContent with the view model, the navigation controller and three actions:
 * the MSAL token request, the Google sign-in intent request, and the email and password login
 * submit.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.ui.activation.VerifyStateContent as ScreenWithTopBar

class ActivateDeviceContentLambda(val fragment: ActivateDeviceFragment, val view: ComposeView)

{
    @Composable
    fun Content() {
        ScreenWithTopBar(
            fragment.viewModel,
            fragment.findNavController(),
            AcquireTokenLambda(fragment),
            DeviceActivationLambda(fragment),
            LoginSubmitLambda(fragment, view)
        )
    }
}
