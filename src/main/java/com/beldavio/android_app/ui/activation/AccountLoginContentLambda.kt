/*
 * Composes ActivationRoute with the login fragment's view model as its only input.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.runtime.Composable

class AccountLoginContentLambda(val fragment: AccountLoginFragment) {
    @Composable
    fun Content() {
        ActivationRoute(fragment.viewModel)
    }
}
