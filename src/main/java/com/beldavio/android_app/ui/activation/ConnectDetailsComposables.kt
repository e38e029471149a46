package com.beldavio.android_app.ui.activation

import android.util.Patterns
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable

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
