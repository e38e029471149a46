/*
 * Renders the Compose part of the secondary login screen through ActivationContent, recomposing
 * whenever loginState changes. It shares loginState with SecondaryLoginFragment, so a login
 * started here also drives the fragment's toolbar and form observer.
 */
package com.beldavio.android_app.ui.settings.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.accounts.PerformUserLoginContinuation
import app.accounts.SecondaryLoginViewModel
import app.resource.Resource
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.activation.ActivationContent
import kotlinx.coroutines.launch

@Composable
fun SecondaryLoginScreen(
    viewModel: SecondaryLoginViewModel,
    navController: NavController
) {

    val loginState by viewModel.loginState.collectAsState()

    ActivationContent(
        loginState,
        { account ->
            val state = viewModel.loginState
            // Only start a new login when no request is in progress
            if (state.value.canSubmit()) {
                // Same gate as the fragment's submit(): the state becomes Submitting before
                // PerformUserLoginContinuation is launched with the chosen account.
                state.value = Resource.Submitting(null)
                viewModel.viewModelScope.launch(
                    block = PerformUserLoginContinuation(viewModel, account))
            }
        },
        { viewModel.loginState.value = Resource.Idle },
        { navController.popBackStack(R.id.accountsFragment, false) }
    )

}
