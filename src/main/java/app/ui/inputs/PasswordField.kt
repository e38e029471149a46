/*
 * Two Compose text fields built the same way: full width, an optional enabled flag and a label
 * from a string resource. The password field masks its text unless passwordVisible is true. The
 * caller owns the text and the flag and receives each edit through the change callback.
 */
package app.ui.inputs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.R

/** Text field for a room password, hidden unless passwordVisible. */
@Composable
fun PasswordField(
  password: String,
  passwordVisible: Boolean,
  onPasswordChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
) {
  // KeyboardType.Password asks for a password keyboard, and singleLine stops Enter from adding
  // line breaks.
  OutlinedTextField(
    value = password,
    onValueChange = onPasswordChange,
    modifier = modifier.fillMaxWidth(),
    enabled = enabled,
    label = { Text(stringResource(R.string.password)) },
    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    singleLine = true,
  )
}

/** Text field for a room description. */
@Composable
fun TextInputField(
  value: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
) {
  // Unlike the password field, this one is not single line, so a description can run over several
  // lines.
  OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier.fillMaxWidth(),
    enabled = enabled,
    label = { Text(stringResource(R.string.room_description_label)) },
  )
}
