/*
 * Builds the company-code activation screen in Compose: ActivationScreen collects the code text
 * and the request state from the view model and passes them, with callbacks, to
 * CodeVerificationContent. That content picks what to draw from the request state: the code form
 * while idle or after an error, a loading indicator while submitting, and nothing visible on
 * success, when it calls the confirm callback. Typed text flows back through onCodeUpdate into the
 * view model's companyCode. Submitting sets the state to Submitting before launching the view
 * model's submit in its scope. A confirmed code navigates to the creation destination with the
 * code as an argument, while the member link navigates to the activation destination.
 */
package app.ui.activation

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.R
import app.data.Deployment
import app.resource.Resource
import app.customtheme.CodeInput
import components.LoadingIndicator
import app.ui.common.appBarBackground
import app.ui.common.titleColor
import dimens.screenHorizontalPadding as horizontalScreenPadding
import java.io.IOException
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Draws an app bar with no title whose only action is an optional arrow button; when showBack is
 * false the actions slot stays empty, and enabled only disables the button without hiding it.
 */
@Composable
fun TopAppBar(showBack: Boolean = true, enabled: Boolean = true, onBack: () -> Unit = {}) {
    androidx.compose.material.TopAppBar(
        title = {},
        actions = {
            if (showBack) {
                // Provides high content alpha to the icon inside the action slot.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    IconButton(onClick = onBack, enabled = enabled) {
                        Icon(Icons.Filled.ArrowForward, contentDescription = null)
                    }
                }
            }
        },
        backgroundColor = MaterialTheme.colors.appBarBackground
    )
}
@Composable
fun CodeVerificationContent(
    checkCodeState: Resource<*, Deployment>,
    codeState: TextFieldValue,
    codeLength: Int,
    onCodeUpdate: (TextFieldValue) -> Unit,
    onSubmitCode: () -> Unit,
    onSkipClicked: () -> Unit,
    onCodeConfirmed: () -> Unit
) {
    val connectState = rememberScaffoldState()

    // The top-bar arrow is the submit control: it calls onSubmitCode and is enabled only when the
    // text has exactly codeLength characters and no request is in flight, so with codeLength 6 a
    // 5-character entry leaves it disabled.
    Scaffold(
        scaffoldState = connectState,
        topBar = {
            TopAppBar(
                showBack = true,
                enabled = codeState.text.length == codeLength && checkCodeState !is Resource.Submitting,
                onBack = onSubmitCode
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            when (checkCodeState) {
                is Resource.Idle -> {
                    // Clears any snackbar still showing from an earlier error once the state
                    // returns to idle.
                    connectState.snackbarHostState.currentSnackbarData?.dismiss()
                    CodeInputView(codeState, codeLength, onCodeUpdate, onSubmitCode, onSkipClicked)
                }
                is Resource.Submitting -> {
                    connectState.snackbarHostState.currentSnackbarData?.dismiss()
                    // Replaces the form entirely while the request runs, so the code cannot be
                    // edited in the meantime.
                    LoadingIndicator(text = stringResource(2132017442))
                }
                is Resource.ValidationError -> {
                    // Validation errors redraw the form without the error flag, so the field does
                    // not shake and no snackbar is shown.
                    CodeInputView(codeState, codeLength, onCodeUpdate, onSubmitCode, onSkipClicked)
                }
                is Resource.Error -> {
                    CodeInputView(codeState, codeLength, onCodeUpdate, onSubmitCode, onSkipClicked, true)
                    // A message carried by the error state wins; only when it is null is the text
                    // chosen by exception type.
                    val message: String = checkCodeState.message
                        ?: when (val exception = checkCodeState.exception) {
                            is HttpException -> {
                                val code = exception.code()
                                // HTTP 400, 404 and 409 share the text also used for exceptions
                                // that are neither HTTP nor IO. Any other status, for example 500
                                // or 401, uses the same text as an IOException.
                                if (code != 400 && code != 404 && code != 409) {
                                    stringResource(2132017328)
                                } else {
                                    stringResource(2132017298)
                                }
                            }
                            is IOException -> stringResource(2132017328)
                            else -> stringResource(2132017298)
                        }

                    // Keyed on the error state, so the snackbar is shown once per new error value
                    // and not on every recomposition; a different error value relaunches the
                    // effect.
                    LaunchedEffect(checkCodeState) {
                        connectState.snackbarHostState.showSnackbar(message)
                    }
                }
                is Resource.Success -> {
                    connectState.snackbarHostState.currentSnackbarData?.dismiss()
                    // Keyed on the success value, so the confirm callback and its navigation run
                    // once per success instead of on each recomposition.
                    LaunchedEffect(checkCodeState) { onCodeConfirmed() }
                }
                else -> {}
            }
        }
    }
}
/**
 * Lays out a title, explanatory text, a tappable hint that opens a Caption popup, the CodeInput
 * field and the member link. isError only drives the horizontal shake of the field row.
 */
@Composable
fun CodeInputView(
    codeValue: TextFieldValue,
    codeLength: Int,
    onCodeUpdate: (TextFieldValue) -> Unit,
    onSubmitCode: () -> Unit,
    onSkipClicked: () -> Unit,
    isError: Boolean = false,
) {
    val uriHandler = LocalUriHandler.current
    val label = stringResource(2132017474)
    // Holds the shake offset in dp; it rests at 0 and moves only during the error animation.
    val shakeOffset = remember { Animatable(0f) }
    // Tracks whether the hint popup is open; tapping the underlined text sets it and the popup's
    // dismiss request clears it.
    var showOverlay = remember { mutableStateOf(false) }

    // Shakes the code input horizontally when an error is shown
    LaunchedEffect(isError) {
        if (isError) {
            shakeOffset.animateTo(
                targetValue = 0f,
                animationSpec = keyframes {
                    // The keyframes swing the row to 24, -18, 12 and -6 dp at 60 ms steps, then
                    // settle at the 0 target at 300 ms, so each swing is smaller than the last.
                    durationMillis = 300
                    24f at 60
                    -18f at 120
                    12f at 180
                    -6f at 240
                }
            )
        }
    }
    // Read during composition so that each animation frame recomposes the row with the new offset.
    val xOffset = shakeOffset.value
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.onSecondary)
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalScreenPadding())
                .padding(top = 24.dp)
        ) {
            Text(
                text = stringResource(2132017528),
                color = MaterialTheme.colors.titleColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h4
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(2132017634),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.secondaryVariant.copy(alpha = 0.6f),
                style = MaterialTheme.typography.body1
            )
            Box {
                Text(
                    text = stringResource(2132017607),
                    modifier = Modifier.clickable { showOverlay.value = true },
                    color = MaterialTheme.colors.secondaryVariant.copy(alpha = 0.6f),
                    textDecoration = TextDecoration.Underline,
                    style = MaterialTheme.typography.body1
                )
                if (showOverlay.value) {
                    Popup(onDismissRequest = { showOverlay.value = false }) {
                        Caption()
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            // Only this row is offset, so the shake moves the code field while the texts around it
            // stay still.
            Row(modifier = Modifier.offset(x = xOffset.dp)) {
                CodeInput(codeValue, codeLength, onCodeUpdate, onSubmitCode)
            }
            Spacer(modifier = Modifier.height(23.dp))
            // Without a company code a member goes on to device activation and its sign-ins.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onSkipClicked)
                    .padding(8.dp)
            ) {
                Text(text = stringResource(R.string.member_login_question), fontWeight = FontWeight.SemiBold)
                Text(
                    text = stringResource(R.string.member_login),
                    modifier = Modifier.padding(start = 2.dp),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}

/**
 * Connects the view model and navigation to CodeVerificationContent, and recomposes whenever
 * either collected flow emits.
 */
@Composable
fun ActivationScreen(
    viewModel: AccountCompanyCodeViewModel,
    navController: NavController
) {
    val deploymentState = viewModel.deploymentState.collectAsState()
    val codeState = viewModel.companyCode.collectAsState()
    // Each edit writes the whole TextFieldValue back to the view model, selection included, not
    // just the text.
    val onCodeUpdate:  (TextFieldValue) -> Unit =  {connectState -> viewModel.companyCode.value = connectState }
    val onSubmitCode: () -> Unit = {
        val c = viewModel.companyCode.value.text
        if (c.length == viewModel.companyCodeMaxLength &&  viewModel.deploymentState.value.canSubmit() ) {
            // Set before launching so the next recomposition shows the loading indicator and
            // disables the arrow before submit starts.
            viewModel.deploymentState.value = Resource.Submitting(null)
            viewModel.viewModelScope.launch { viewModel.submit(c) }
        }
    }
    val onSkipClicked: () -> Unit = {
        navController.navigate(R.id.navigation_activation)
    }

    val onNavigateUp: () -> Unit = {
        navController.navigate(R.id.navigateTo_Creation, args = Bundle().apply {
            // Takes the latest collected code text as the value of the "code" argument for the
            // creation destination.
            var ch = codeState.value.text
            val args = kotlin.collections.mutableMapOf("code" to ch)
            if (args.containsKey("code")) {
                putString("code", args["code"])
            }
        },
        )
    }
    // onNavigateUp is the confirm callback, so a Success state leads to the creation destination
    // carrying the entered code.
    CodeVerificationContent(
        checkCodeState = deploymentState.value,
        codeState = codeState.value,
        codeLength = viewModel.companyCodeMaxLength,
        onCodeUpdate = onCodeUpdate,
        onSubmitCode = onSubmitCode,
        onSkipClicked = onSkipClicked,
        onCodeConfirmed = onNavigateUp
    )
}
/**
 * Draws the hint bubble shown in the popup: a text box with rounded corners on a resource color,
 * 61.8% of the available width. It is aligned to the end edge, with 16 dp side margins and 8 dp
 * inner padding.
 */
@Composable
fun Caption() {
    Box(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(2132017606),
            modifier = Modifier
                .fillMaxWidth(0.618f)
                .align(Alignment.CenterEnd)
                .padding(horizontal = 16.dp)
                .background(colorResource(2131100495), RoundedCornerShape(10))
                .padding(8.dp),
            fontSize = 12.sp,
            style = MaterialTheme.typography.body2
        )
    }
}
