package com.beldavio.android_app.ui.activation

import android.util.Patterns
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import app.resource.Resource

/** The top bar's back arrow. */
@Composable
fun ArrowBackIcon(onClick: () -> Unit) = ButtonContentLambda(onClick).Content()

/** The top bar's submit check mark, drawn disabled and ignoring clicks while [enabled] is false. */
@Composable
fun SwitchButtonContent(enabled: Boolean, onClick: () -> Unit) = SwitchButtonContentLambda(onClick, enabled).Content()

/** The trailing icon of a field in error. */
@Composable
fun ErrorIcon() = Icon(Icons.Filled.Error, contentDescription = null, tint = MaterialTheme.colors.error)

/** Whether [email] has the form of an e-mail address. */
fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

/** The connect details form under the slot names the secondary company code screen passes. */
@Composable
fun ConnectDetailsContent(
    connectState: Resource<*, Boolean>,
    devicenameValue: String,
    emailValue: String,
    companyCodeInput: TextFieldValue,
    onDeviceNameInputChange: (String) -> Unit,
    onEmailInputChange: (String) -> Unit,
    onCompanyCodeInputChange: (TextFieldValue) -> Unit,
    onBackClick: () -> Unit,
    onContinueClick: () -> Unit,
    onCrossAppConnect: (Boolean) -> Unit,
) = ConnectDetailsContent(
    connectState = connectState, name = devicenameValue, onNameChange = onDeviceNameInputChange,
    email = emailValue, onEmailChange = onEmailInputChange, code = companyCodeInput,
    onCodeChange = onCompanyCodeInputChange, onBackClicked = onBackClick, onSubmit = onContinueClick,
    onSuccess = onCrossAppConnect,
)
