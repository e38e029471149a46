/*
 * Renders an editable room id field with a refresh button that asks the caller for a new id and
 * spins its icon one full turn. The caller owns roomId: edits arrive through onRoomIdChange and
 * generation requests through onGenerateRoomIdClick. The function itself keeps only the rotation
 * animation and its coroutine scope across recompositions. While enabled, a blank id gives the
 * field error styling and slides in a required message below it.
 */
package app.ui.inputs

import app.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.VisualTransformation
import kotlinx.coroutines.launch

@Suppress("LongMethod")
@Composable
fun RoomIdInput(
  roomId: String,
  onRoomIdChange: (String) -> Unit,
  onGenerateRoomIdClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
) {
  // This scope is tied to the composable, so a running spin is cancelled when the field leaves
  // composition.
  val coroutineScope = rememberCoroutineScope()
  // Rotation in degrees, remembered across recompositions and read by the icon's rotate modifier
  // on every frame.
  val animationRotation = remember { Animatable(0f) }
  // An empty id is only an error while the field can still be edited
  val isError = enabled && roomId.isBlank()
  Column(modifier = modifier) {
    OutlinedTextField(
      value = roomId,
      onValueChange = onRoomIdChange,
      modifier = Modifier.fillMaxWidth(),
      enabled = enabled,
      label = { Text(stringResource(R.string.room_id_label)) },
      trailingIcon = {
        if (enabled) {
          // The button exists only while enabled, so a disabled field cannot request a new id.
          IconButton(
            onClick = {
              onGenerateRoomIdClick()
              coroutineScope.launch {
                // Resetting to 0 first makes every click spin a full turn; otherwise the value
                // would stay at 360 after the first spin and later animateTo(360f) calls would
                // have nothing to move.
                animationRotation.snapTo(0f)
                animationRotation.animateTo(360f)
              }
            },
          ) {
            Icon(
              imageVector = Icons.Default.Refresh,
              contentDescription = null,
              modifier = Modifier.rotate(animationRotation.value),
            )
          }
        }
      },
      isError = isError,
      visualTransformation = VisualTransformation.None,
      keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Words,
        imeAction = ImeAction.Default,
      ),
      singleLine = true,
      maxLines = 1,
    )
    // The message uses the same condition as the field's error styling, so both appear and
    // disappear together.
    AnimatedVisibility(visible = isError) {
      TextLabel(text = stringResource(R.string.room_id_required))
    }
  }
}
