/*
 * Renders the room name text field, whose value the caller owns and updates through
 * onRoomNameChange. As with the id input, a blank name marks the field as an error only while it
 * is enabled, and a required message animates in underneath. Unlike the id input, it has no
 * generate button.
 */
package app.ui.inputs

import app.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

@Composable
fun RoomNameInput(
  roomName: String,
  onRoomNameChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
) {
  // An empty name is only an error while the field can still be edited
  val isError = enabled && roomName.isBlank()
  Column(modifier = modifier) {
    // The Done action and no auto-capitalization differ from the id field, which uses Words and
    // the default action.
    OutlinedTextField(
      value = roomName,
      onValueChange = onRoomNameChange,
      modifier = Modifier.fillMaxWidth(),
      enabled = enabled,
      label = { Text(stringResource(R.string.room_name_label)) },
      isError = isError,
      keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.None,
        imeAction = ImeAction.Done,
      ),
      singleLine = true,
      maxLines = 1,
    )
    AnimatedVisibility(visible = isError) {
      TextLabel(text = stringResource(R.string.room_name_required))
    }
  }
}
