/*
 * Draws the sign-in form and turns user input into the four callbacks the caller supplies. Email,
 * password and a password-hidden flag live in remembered state inside the Scaffold content, so
 * they survive recomposition but are reset if that content leaves composition. Typed text flows
 * into that state through each field's onValueChange handler. The submit button and the password
 * field's keyboard action both read the same state and hand email and password to
 * onMemberLoginClick. The two outlined buttons and the top bar's action only forward clicks to
 * their callbacks and carry no form data.
 */
package app.ui.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import dimens.screenHorizontalPadding

/**
 * No credentials are checked here: empty or partial strings are passed to onMemberLoginClick as
 * they stand, so any validation has to happen in the callback.
 */
@Composable
fun LoginScreen(
    onMemberLoginClick: (String, String) -> Unit,
    onMobileLoginClick: () -> Unit,
    onMicrosoftLoginClick: () -> Unit,
    onGoogleLoginClick: () -> Unit
) {
    // Scaffold passes its inner padding as the content lambda's parameter, and the Box applies it
    // first so the form is not laid out under the top bar.
    Scaffold(
        topBar = {
            ScreenWithTopBar(
                false,
                false,
                onAction = onMobileLoginClick
            )
        },
        content = {
            val email = remember { mutableStateOf("") }
            val password = remember { mutableStateOf("") }
            // The password is masked while this is true.
            val passwordHidden = remember { mutableStateOf(true) }
            val primaryBackgroundColor = MaterialTheme.colors.background
            Box(
                modifier = Modifier.padding(it)
                    .background(primaryBackgroundColor)
                    .fillMaxSize()
            ) {
                // Children are stacked from the top and centered horizontally, but every child
                // that fills the width makes that centering have no visible effect.
                Column(
                    modifier = Modifier.padding(horizontal = screenHorizontalPadding())
                        .padding(top = 24.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title shares a row with a spacer weighted to take all remaining width,
                    // which pins the title to the start edge even though the column centers its
                    // children.
                    Row {
                        Text(
                            text = stringResource(R.string.account_login_title),
                            color = colorResource(id = R.color.title_color),
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                        )
                        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.account_login_tip),
                        modifier = Modifier.alpha(0.6f),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Each input sits in a 64 dp row that draws the rounded border and background.
                    // The TextField inside uses a transparent background, so only this row's
                    // border and fill show around it.
                    Row(
                        modifier = Modifier
                            .border(1.5.dp, MaterialTheme.colors.onBackground.copy(alpha = 0.6f), RoundedCornerShape(10.dp))
                            .background(MaterialTheme.colors.background)
                            .height(64.dp)
                            .fillMaxWidth()
                    ) {
                        // StateValueSetter writes every edit into the email state. ImeAction.Next
                        // has no keyboard action attached here, so the keyboard's default handling
                        // of Next applies.
                        TextField(
                            value = email.value,
                            onValueChange = StateValueSetter(email),
                            modifier = Modifier.fillMaxWidth(),
                            label = ActivationComposables.emailLabel,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier
                            .border(1.5.dp, MaterialTheme.colors.onBackground.copy(alpha = 0.6f), RoundedCornerShape(10.dp))
                            .background(MaterialTheme.colors.background)
                            .height(64.dp)
                            .fillMaxWidth()
                    ) {
                        // The password is masked with PasswordVisualTransformation while
                        // passwordHidden is true. PasswordVisibilityToggle receives that same
                        // state object, so any change it makes re-selects the transformation on
                        // the next recomposition. Only the display changes: password.value always
                        // holds the plain text. onAny fires for whatever IME action the keyboard
                        // reports, here Done, and sends the current email and password to
                        // onMemberLoginClick, just as the button below does.
                        TextField(
                            value = password.value,
                            onValueChange = { password.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = ActivationComposables.passwordLabel,
                            trailingIcon = { PasswordVisibilityToggle(passwordHidden) },
                            visualTransformation = if (passwordHidden.value) PasswordVisualTransformation() else VisualTransformation.None,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(
                                onAny = KeyboardActionHandler(
                                    onMemberLogin = onMemberLoginClick,
                                    emailState = email,
                                    passwordState = password
                                )
                            ),
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The state is read at click time, so the values sent are whatever was last
                    // typed, even if the user never pressed Done on the keyboard.
                    Button(
                        onClick = { onMemberLoginClick(email.value, password.value) },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        content = ActivationComposables.submitLabel
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = stringResource(R.string.forgot_password))
                    Spacer(modifier = Modifier.height(8.dp))
                    // This button forwards the click straight to onGoogleLoginClick without
                    // reading the form state. It is at least 300 by 60 dp and is stretched to the
                    // full width.
                    OutlinedButton(
                        onClick = onGoogleLoginClick,
                        modifier = Modifier.sizeIn(minWidth = 300.dp, minHeight = 60.dp).fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        content = ActivationComposables.callLabel
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // It uses the same shape and sizing as the button above and forwards the click
                    // to onMicrosoftLoginClick.
                    OutlinedButton(
                        onClick = onMicrosoftLoginClick,
                        modifier = Modifier.sizeIn(minWidth = 300.dp, minHeight = 60.dp).fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        content = ActivationComposables.helpLabel
                    )
                }
            }
        }
    )
}
