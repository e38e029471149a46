/*
 * Builds the account-connect screen of onboarding, a form for name, work email and an optional
 * company code, in Jetpack Compose. AccountConnectRoute reads the name, email, code, deployment
 * and connect states from AccountCompanyCodeViewModel and passes them with callbacks into
 * ConnectDetailsContent. ConnectDetailsContent picks what to show from the connect Resource: the
 * form for idle or error states, a loading view while submitting, and navigation on success. A
 * submit sets the connect state to Submitting and then launches the view model's connect call.
 * When that call later updates the connect state, the screen recomposes into the matching branch.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.data.Deployment
import app.request.CodeNameEmailRequest
import app.resource.Resource
import app.ui.activation.AccountCompanyCodeViewModel
import app.ui.common.appBarBackground as topAppBarBackground
import app.ui.common.titleColor as headlineText
import components.LoadingIndicator as LoadingView
import dimens.screenHorizontalPadding as contentHorizontalPadding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.activation.OnboardingActivity.Navigator
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

/**
 * Top bar with a back arrow and, when showSubmit is true, a submit button whose enabled flag comes
 * from the caller. Both icons are given full content alpha so they keep the same opacity in any
 * enclosing alpha context.
 */
@Composable
fun AccountConnectScaffold(
    showSubmit: Boolean = true,
    enabled: Boolean = true,
    onSubmit: () -> Unit = {},
    onBackClicked: () -> Unit = {},
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                ArrowBackIcon(onClick = onBackClicked)
            }
        },
        actions = {
            if (showSubmit) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    SwitchButtonContent(
                        enabled = enabled,
                        onClick = onSubmit
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.topAppBarBackground,
    )
}

/**
 * Scrollable form body. Passing null for onCodeChange hides the company-code field entirely, while
 * name and email are always shown.
 */
@Composable
fun ConnectDetailsInputView(
    headline: String?,
    name: String,
    onNameChange: (String) -> Unit,
    email: String,
    onEmailChange: (String) -> Unit,
    code: TextFieldValue,
    onCodeChange: ((TextFieldValue) -> Unit)?,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same requester is attached to the code field, when it is shown, and to the name field.
    // The one-time effect at the end of this function uses it to set the initial focus.
    val nameFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = contentHorizontalPadding(), vertical = 24.dp)
        ) {
            // A null headline, for example before the deployment has loaded, falls back to the
            // generic access-code text.
            Text(
                text = headline ?: stringResource(R.string.reg_access_code_body),
                color = MaterialTheme.colors.headlineText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h5
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.reg_use_your_work_email),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.secondary.copy(alpha = 0.6f),
                style = MaterialTheme.typography.body1
            )
            if (onCodeChange != null) {
                Spacer(modifier = Modifier.height(16.dp))
                TextField(
                    modifier = Modifier.focusRequester(nameFocusRequester).fillMaxWidth(),
                    value = code,
                    onValueChange = onCodeChange,
                    label = { Text(text = stringResource(R.string.reg_company_code)) },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    maxLines = 1,
                    shape = RoundedCornerShape(10.dp)
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The field is flagged as an error while the name is blank, including spaces only,
            // which matches the check that enables the submit button.
            TextField(
                modifier = Modifier.focusRequester(nameFocusRequester).fillMaxWidth(),
                value = name,
                onValueChange = onNameChange,
                label = { Text(text = stringResource(R.string.reg_name)) },
                trailingIcon = { if (name.isBlank()) ErrorIcon() },
                isError = name.isBlank(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                maxLines = 1,
                shape = RoundedCornerShape(10.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The error state and the icon follow isValidEmail on every recomposition, so the flag
            // is shown from the first frame even before the user types.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                isError = !isValidEmail(email),
                value = email,
                onValueChange = onEmailChange,
                label = { Text(text = stringResource(R.string.reg_work_email)) },
                trailingIcon = { if (!isValidEmail(email)) ErrorIcon() },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onAny = { onSubmit() }),
                maxLines = 1,
                shape = RoundedCornerShape(10.dp)
            )
        }
    }
    // Keyed on Unit, so this runs once when the form enters composition. It focuses the field and
    // then hides the soft keyboard.
    LaunchedEffect(Unit) {
        nameFocusRequester.requestFocus()
        keyboardController?.hide()
    }
}

/**
 * Maps a Resource state to screen content. Snackbars and the success callback run in effects keyed
 * on the state object, so each new state instance triggers them once rather than on every
 * recomposition.
 */
@Composable
fun ConnectDetailsContent(
    connectState: Resource<*, Boolean>,
    headline: String? = null,
    name: String,
    onNameChange: (String) -> Unit,
    email: String,
    onEmailChange: (String) -> Unit,
    code: TextFieldValue,
    onCodeChange: ((TextFieldValue) -> Unit)?,
    onBackClicked: () -> Unit,
    onSubmit: () -> Unit,
    onSuccess: (Boolean) -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AccountConnectScaffold(
                enabled = name.isNotBlank() && isValidEmail(email) && connectState !is Resource.Submitting,
                onSubmit = onSubmit,
                onBackClicked = onBackClicked
            )
        },
        content = { innerPadding ->
            when(connectState) {
                is Resource.Idle -> {
                    ConnectDetailsInputView(
                        headline, name, onNameChange, email, onEmailChange, code,
                        onCodeChange, onSubmit,
                        Modifier.padding(innerPadding)
                    )
                }
                is Resource.Submitting -> {
                    // While submitting, the loading view takes the place of the form. The fields
                    // are therefore not shown again until a result state arrives.
                    LoadingView(text = stringResource(R.string.loading))
                }
                is Resource.ValidationError -> {
                    ConnectDetailsInputView(
                        headline, name, onNameChange, email, onEmailChange, code,
                        onCodeChange, onSubmit,
                        Modifier.padding(innerPadding)
                    )
                    // A null message gives an empty snackbar text, because listOfNotNull drops it
                    // before the join.
                    LaunchedEffect(connectState) {
                        scaffoldState.snackbarHostState.showSnackbar(listOfNotNull(connectState.message).joinToString("\n"))
                    }
                }
                is Resource.Error -> {
                    ConnectDetailsInputView(
                        headline, name, onNameChange, email, onEmailChange, code,
                        onCodeChange, onSubmit,
                        Modifier.padding(innerPadding)
                    )
                    // Without a server message, pick a text by the kind of failure
                    val message = connectState.message ?: when(val e = connectState.exception) {
                        is HttpException -> when (e.code()) {
                            // Client-side HTTP failures get the generic text, while other HTTP
                            // codes get the connectivity hint. For example, a 409 shows
                            // no_message, but a 500 or 503 shows py_check_internet_connection, as
                            // a plain IOException does.
                            400, 404, 409 -> stringResource(R.string.no_message)
                            else -> stringResource(R.string.py_check_internet_connection)
                        }
                        is IOException -> stringResource(R.string.py_check_internet_connection)
                        else -> stringResource(R.string.no_message)
                    }
                    LaunchedEffect(connectState) {
                        scaffoldState.snackbarHostState.showSnackbar(message)
                    }
                }
                is Resource.Success -> {
                    // Runs onSuccess once for this Success instance, passing its Boolean data. No
                    // form is drawn in this branch.
                    LaunchedEffect(connectState) { onSuccess(connectState.data) }
                }
                else -> {}
            }
        }
    )
}

/**
 * Connects the view model to the content composable. Each StateFlow is collected as Compose state,
 * so any write to the view model's flows recomposes the screen.
 */
@Composable
fun AccountConnectRoute(
    viewModel: AccountCompanyCodeViewModel,
    navController: NavController,
) {
    val context = LocalContext.current
    val deploymentState by viewModel.deploymentState.collectAsState()
    val connectState by viewModel.connectState.collectAsState()
    val name by viewModel.name.collectAsState()
    val email by viewModel.email.collectAsState()
    val code by viewModel.code.collectAsState()
    // The headline is the deployment's name only when the deployment state is a Success. Every
    // other state gives null, so the default text is shown.
    val headline = (deploymentState as? Resource.Success<Deployment>)?.let { state -> state.data.name }
    // The code field is hidden here (onCodeChange is null), but the code value is still read from
    // the view model when the request is built.
    ConnectDetailsContent(
        connectState = connectState,
        headline = headline,
        name = name,
        onNameChange = { newName -> viewModel.name.value = newName },
        email = email,
        onEmailChange = { newEmail -> viewModel.email.value = newEmail },
        code = code,
        onCodeChange = null,
        onBackClicked = { navController.navigateUp() },
        onSubmit = {
            val companyId = viewModel.code.value.text
            val name = viewModel.name.value
            val email = viewModel.email.value
            if (name.isNotBlank() && isValidEmail(email)) {
                // The validity check above repeats the button's enabled rule for the keyboard
                // path. This check allows a new request only when the current connect state
                // reports isDone.
                if (viewModel.connectState.value.isDone()) {
                    // Setting Submitting before the coroutine starts at once disables the submit
                    // button and swaps in the loading view. This happens before connectAccount has
                    // produced any result.
                    viewModel.connectState.value = Resource.Submitting(null)
                    val body = CodeNameEmailRequest(companyId, name, email)
                    // The request runs in viewModelScope, so it is tied to the view model's
                    // lifetime rather than to this composition. Its outcome reaches the UI only
                    // through connectState.
                    viewModel.viewModelScope.launch { viewModel.connectAccount(body) }
                }
            }
        },
        onSuccess = { isOnboardingIncomplete ->
            if (isOnboardingIncomplete) {
                // A true result leaves onboarding for the main activity. A false result stays in
                // this NavController graph and moves to the onboarded success destination.
                Navigator.navigateToMainActivity2(context)
            } else {
                navController.navigate(R.id.action_accountConnectDetailsFragment_to_SuccessOnboarded)
            }
        }
    )
}
