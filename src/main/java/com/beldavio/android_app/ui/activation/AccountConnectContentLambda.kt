package com.beldavio.android_app.ui.activation

import Y0.G0_2
import androidx.compose.runtime.Composable
import app.ui.activation.AccountConnectRoute

/**
 * Compose content for AccountConnectFragment, built from the fragment's view model.
 */
class AccountConnectContentLambda(val fragment: AccountConnectFragment) {

    @Composable
    fun Content() {
        AccountConnectRoute(fragment.viewModel, G0_2.m(fragment))
    }
}
