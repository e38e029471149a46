/*
 * Renders the aliased ActivationScreen in Compose, handing it the fragment's view model and its
 * navigation controller.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.ui.activation.ActivationScreen as AccountConnectRoute

class AccountConnectContentLambda(val fragment: AccountConnectFragment) {

    @Composable
    fun Content() {
        AccountConnectRoute(fragment.viewModel, fragment.findNavController())
    }
}
