/*
 * Compose screens for the activation flow: a top bar, a dispatcher that picks a screen from the
 * view model's numeric verify state, and the phone entry screen it falls back to.
 * VerifyStateContent collects the view model's flows. It shows the user picker first whenever a
 * device list exists, and otherwise routes by state value to phone entry, a waiting screen or code
 * entry. Most user actions either write back into view model state, which recomposes these
 * screens, or start AppVerifyService with a cancel, resend or verify intent. CountryPhoneContent
 * keeps a saveable flag that swaps between member login and phone entry.
 */
package app.ui.activation

import android.content.Intent
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.beldavio.android_app.activation.AppVerifyService
import com.beldavio.android_app.ui.activation.UserPicker
import common.WaitingScreen
import common.getAccentColor
import app.resource.Resource
import kotlinx.coroutines.launch
import app.chat2.Logger2
import theme.accentColor

@Composable
fun ScreenWithTopBar(isActionVisible: Boolean = true, isActionEnabled:Boolean = true, onNavigateBack: () -> Unit = EmptyLambda, onAction: (() -> Unit)? = null) {

    // The navigation icon exists only when onAction is given; passing null leaves the bar without
    // one.
    val navigationIcon: (@Composable () -> Unit)? = if (onAction != null) {
        {
            IconButton(onAction, content = TopBarContent.navigationIconContent)
        }
    } else {
        null
    }
    // The trailing button calls onNavigateBack. It is left out entirely when isActionVisible is
    // false, and shown but disabled when isActionEnabled is false.
    val actions: @Composable RowScope.() -> Unit = {
        if (isActionVisible) {
            CompositionLocalProvider(
                LocalContentAlpha provides accentColor(),
            ) {
                IconButton(onNavigateBack, enabled = isActionEnabled, content = TopBarContent.actionIconContent)
            }
        }
    }
    TopAppBar(title = TopBarContent.title, navigationIcon = navigationIcon, actions = actions, backgroundColor = getAccentColor(MaterialTheme.colors))
}

@Composable
internal fun VerifyStateContent(
    viewModel: DeviceVerificationViewModel,
    navController: NavController,
    onMicrosoftLoginClick: () -> Unit,
    onGoogleLoginClick: () -> Unit,
    onMemberLoginClick: (username: String, password: String) -> Unit
) {

    val verifyState by viewModel.repositoryStatus.collectAsState()
    // Unlike the other collected values, this flow needs an explicit initial value, so the number
    // is null until its first emission and both screens receive that null.
    val canonicalNumberIme by viewModel.canonicalNumberFlow.collectAsState(null)
    val canonicalNumber by viewModel.phoneNumberTextState.collectAsState()
    val secondsRemaining by viewModel.verificationStatus.collectAsState()
    // Reading the delegated deviceList state during composition means any change to it, such as
    // the picker's dismissal, triggers recomposition here.
    val extensionList by viewModel.deviceList
    // A non-empty device list takes precedence over every verify state, and the early return keeps
    // the state screens from rendering under the picker. The dismiss callback empties the list, so
    // the next recomposition falls through to the state dispatch below.
    if (extensionList.isNotEmpty()) {
        // Entries are shown sorted in ascending order of extension.
        UserPicker(
            extensionList.sortedWith { o1, o2 ->
                compareValues(o1.extension, o2.extension)
            },
            { idDn ->
                if (!viewModel.actionStates.value.hasLoadingState()) {
                    // A pick is ignored while any action state is loading. Otherwise connectState
                    // is set to Submitting before performUserLogin is launched in the view model's
                    // scope, so that coroutine is tied to the view model rather than to this
                    // composable.
                    viewModel.connectState.value = Resource.Submitting(null)
                    viewModel.viewModelScope.launch { viewModel.performUserLogin(idDn) }
                }
            },
            { viewModel.deviceList.value = listOf() })
        return
    }
    // Values 0, 10 and 95 show phone entry, 20 and 70 a waiting screen, 30 and 50 code entry, 80
    // code entry flagged as an error, and 90 only a log line.
    when (verifyState) {
        0, 10 -> {
            CountryPhoneContent(
                viewModel, navController,
                onMicrosoftLoginClick,
                onGoogleLoginClick,
                onMemberLoginClick
            )
        }
        20 -> {
            WaitingScreen()
        }
        30, 50 -> {
            // The code field's text comes from phoneNumberTextState, and edits are written to
            // phoneNumberText. Restart and resend start AppVerifyService with the cancel and
            // resend actions respectively.
            DeviceVerificationCodeScreen(
                phoneNumberString = canonicalNumberIme,
                codeValue = canonicalNumber,
                maxNumLength = viewModel.phoneNumberLength,
                onCodeUpdate = { newCode: TextFieldValue ->
                    viewModel.phoneNumberText.value = newCode
                },
                onRestartClicked = {
                    Intent(viewModel.appContext, AppVerifyService::class.java)
                        .apply { action = "com.beldavio.action.CANCEL" }
                        .let(viewModel.appContext::startService)
                },
                onSubmitCode = {
                    viewModel.sendVerifyMessage()
                },
                seconds = secondsRemaining,
                onResendClicked = {
                    Intent(viewModel.appContext, AppVerifyService::class.java)
                        .apply { action = "com.beldavio.action.RESEND" }
                        .let(viewModel.appContext::startService)
                }
            )
        }
        70 -> {
            WaitingScreen()
        }
        80 -> {
            // Identical to the 30 and 50 branch except for error = true, so any change to these
            // callbacks has to be made in both places to keep the two screens consistent.
            DeviceVerificationCodeScreen(
                phoneNumberString = canonicalNumberIme,
                codeValue = canonicalNumber,
                maxNumLength = viewModel.phoneNumberLength,
                onCodeUpdate = { newCode: TextFieldValue ->
                    viewModel.phoneNumberText.value = newCode
                },
                onRestartClicked = {
                    Intent(viewModel.appContext, AppVerifyService::class.java)
                        .apply { action = "com.beldavio.action.CANCEL" }
                        .let(viewModel.appContext::startService)
                },
                onSubmitCode = {
                    viewModel.sendVerifyMessage()
                },
                seconds = secondsRemaining,
                onResendClicked = {
                    Intent(viewModel.appContext, AppVerifyService::class.java)
                        .apply { action = "com.beldavio.action.RESEND" }
                        .let(viewModel.appContext::startService)
                },
                error = true
            )
        }
        90 -> {
            // No UI is emitted in this state; each recomposition only writes a debug log line.
            Logger2.log(Log.DEBUG, "AccountVerificationScreen", "verifyState=VERIFIED")
        }
        95 -> {
            CountryPhoneContent(
                viewModel, navController,
                onMicrosoftLoginClick,
                onGoogleLoginClick,
                onMemberLoginClick
            )
        }
        else -> {
            // Any other value renders nothing and reports an exception carrying the state value,
            // again on every recomposition while that state persists.
            Logger2.recordException(IllegalStateException("Unexpected Verify State $verifyState"))
        }
    }
}

@Composable
internal fun CountryPhoneContent(
    viewModel: DeviceVerificationViewModel,
    navController: NavController,
    onMicrosoftLoginClick: () -> Unit,
    onGoogleLoginClick: () -> Unit,
    onMemberLoginClick: (username: String, password: String) -> Unit
) {
    // Saveable, so the member login choice survives configuration changes and process recreation;
    // RememberedFalseState supplies the initial false.
    var showMemberLoginScreen by rememberSaveable(init = RememberedFalseState)
    // Back is intercepted only while member login is shown, and it returns to phone entry;
    // otherwise back presses pass on to other handlers.
    BackHandler(showMemberLoginScreen) {
        showMemberLoginScreen = false
    }
    if (showMemberLoginScreen) {
        LoginScreen(
            onMemberLoginClick = onMemberLoginClick,
            onMobileLoginClick = { showMemberLoginScreen = false },
            onMicrosoftLoginClick = onMicrosoftLoginClick,
            onGoogleLoginClick = onGoogleLoginClick,
        )
    } else {
        val countryCode by viewModel.countryCodeState.collectAsState()
        val phoneNumberInput by viewModel.phoneNumberInputState.collectAsState()
        val canonicalNumber by viewModel.canonicalNumberFlow.collectAsState(null)
        // Edits are written to countryCode and phoneNumberInput, while the displayed values come
        // from the separate countryCodeState, phoneNumberInputState and canonicalNumberFlow
        // streams.
        phoneEntryScreen(
            selectedCountryIso = countryCode,
            onCountrySelected = { country ->
                viewModel.countryCode.value = country.code
            },
            phoneTextValue = phoneNumberInput,
            onPhoneTextChange = { newPhone: TextFieldValue ->
                viewModel.phoneNumberInput.value = newPhone
            },
            phoneNumber = canonicalNumber,
            onConfirmNumber = { _canonicalPhoneNumber: String ->
                Intent(viewModel.appContext, AppVerifyService::class.java)
                    .apply {
                        action = "com.beldavio.action.VERIFY"
                        // The method extra is the integer 1, and the confirmed number travels in
                        // the value extra, both attached to the verify action.
                        putExtra("com.beldavio.extra.VERIFY_METHOD", 1)
                        putExtra("com.beldavio.extra.VERIFY_METHOD_VALUE", _canonicalPhoneNumber)
                    }
                    .let(viewModel.appContext::startService)
            },
            onScanBarcodeClicked = {
                navController.navigate(2131361860, null)
            },
            onMemberLoginClick = {
                showMemberLoginScreen = true
            },
        )
    }
}
