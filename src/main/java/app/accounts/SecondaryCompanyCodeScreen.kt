/*
 * Connects this device to an account by company code. The view model's flows feed
 * ConnectDetailsContent, and its edits go back through the view model's setters. Continue sends
 * the code, device name and e-mail to the repository's confirmDevice in the view model's scope,
 * moving connectState to Submitting and then to Success or Error. Back navigates up.
 */
package app.accounts

import com.beldavio.android_app.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.request.CodeNameEmailRequest
import app.resource.Resource
import app.data.users2.logWithCause
import com.beldavio.android_app.ui.activation.ConnectDetailsContent
import kotlinx.coroutines.launch

@Composable
fun SecondaryCompanyCodeScreen(
    viewModel: SecondaryCompanyCodeViewModel,
    navController: NavController
) {
    // Each collected flow recomposes this screen when its value changes.
    val state by viewModel.connectState.collectAsState()
    val companyCodeObj by viewModel.companyCodeInput.collectAsState()
    val devicenameValue by viewModel.firstInput.collectAsState()
    val emailValue by viewModel.secondInput.collectAsState()
    val actionDevicenameChange: (String) -> Unit = {
        viewModel.onFirstInput(it)
    }
    val actionEmailChange: (String) -> Unit = {
        viewModel.onSecondInput(it)
    }
    val actionCompanyCodeChange: (TextFieldValue) -> Unit = {
        viewModel.onCompanyCodeInput(it)
    }
    val backAction: () -> Unit = {
        navController.navigateUp()
    }

    // Reads the view model's current values rather than the collected ones. It submits only when
    // connectState reports done; otherwise the tap is dropped.
    val submitAction: () -> Unit = {
        val companyCode = viewModel.companyCodeInput.value.text
        val name = viewModel.firstInput.value
        val email = viewModel.secondInput.value
        if (viewModel.connectState.value.isDone()) {
            // Set before launching, so the state changes at once, ahead of the network call.
            viewModel.setConnectState(Resource.Submitting())
            val request = CodeNameEmailRequest(companyCode, name, email)
            // Launched in the view model's scope, so the request keeps running if this composable
            // leaves the composition.
            viewModel.viewModelScope.launch {
                val result1 = viewModel.activationRepository.confirmDevice(request)
                if (result1.isFailure) {
                    val result2 = result1.exceptionOrNull()
                    // Logs the failure with its cause before publishing it as the error state.
                    logWithCause("connectAccount(): ", result2, "SecondaryCompanyCodeViewModel")
                    viewModel.setConnectState(Resource.Error(exception = result2))
                    return@launch
                } else {
                    // getOrThrow cannot throw here, because the failure branch handled that case.
                    val result3 = result1.getOrThrow()
                    viewModel.setConnectState(Resource.Success(result3))
                    return@launch
                }
            }
        }
    }

    // The Boolean argument is ignored. This always pops back to the accounts list and keeps it on the
    // stack.
    val returnToAccountAction: (Boolean) -> Unit = {
        navController.popBackStack(R.id.accountsFragment, false)
    }

    ConnectDetailsContent(
        connectState = state,
        devicenameValue = devicenameValue,
        emailValue = emailValue,
        companyCodeInput = companyCodeObj,
        onDeviceNameInputChange = actionDevicenameChange,
        onEmailInputChange = actionEmailChange,
        onCompanyCodeInputChange = actionCompanyCodeChange,
        onBackClick = backAction,
        onContinueClick = submitAction,
        onCrossAppConnect = returnToAccountAction
    )
}
