/*
 * Renders a room's pre-join screen: the room name, a local video preview, mic and camera toggles,
 * an optional password field and a join button. State is hoisted, so the caller passes every value
 * shown and receives each change through onPasswordChange, onMicToggle, onCameraToggle or
 * onJoinClick. The content scrolls vertically, so a layout taller than the screen stays reachable.
 */
package app.call

import app.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.call.room.MemberDisplayInfo
import app.call.room.RoomDetails
import app.profile.ui.ToggleRow
import app.ui.JoinButton

/**
 * Nothing here is remembered except the scroll position, so the screen changes only when the
 * caller passes new values after a callback fires.
 */
@Composable
fun roomContent(
    roomDetails: RoomDetails,
    password: String,
    onPasswordChange: (String) -> Unit,

    localMember: MemberDisplayInfo,
    micEnabled: Boolean,
    onMicToggle: (Boolean) -> Unit,
    cameraEnabled: Boolean,
    onCameraToggle: (Boolean) -> Unit,

    onJoinClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so any size it sets bounds the scrolling
    // area.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // room_name is a format string that receives the room's name as its argument.
        Text(
            text = stringResource(R.string.room_name, roomDetails.name),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )

        Spacer(Modifier.height(4.dp))

        Text(
            text = stringResource(R.string.join_meeting),
            style = MaterialTheme.typography.titleLarge,
        )

        Spacer(Modifier.height(12.dp))

        // Mic and camera flags come from the parameters rather than from localMember, so the
        // preview follows the toggles below. aspectRatio(1f) with fillMaxWidth gives a square tile
        // as wide as the column.
        VideoTile(
            videoSink = localMember.videoSink,
            micEnabled = micEnabled,
            cameraEnabled = cameraEnabled,
            name = localMember.name,
            modifier = Modifier.aspectRatio(1f).fillMaxWidth(),
            isSpeaking = false,
        )

        // Two columns of weight 1 split the row evenly, with mic on the left and camera on the
        // right.
        Row {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // Checked means the microphone is on. With `muteOnEntry` it stays off and is disabled, so the
                // user cannot unmute before joining.
                ToggleRow(
                    title = stringResource(R.string.mic),
                    checked = !roomDetails.muteOnEntry && micEnabled,
                    onCheckedChange = onMicToggle,
                    enabled = !roomDetails.muteOnEntry,
                )
            }

            Column(
                modifier = Modifier.weight(1f),
            ) {
                // Checked means the camera is on, and the callback takes the new state, like the mic
                // row.
                ToggleRow(
                    title = stringResource(R.string.video),
                    checked = cameraEnabled,
                    onCheckedChange = onCameraToggle,
                )
            }
        }

        Spacer(Modifier.height(12.dp))


        // Only rooms that require a password show this section; otherwise the join button follows
        // the toggles after the 12dp spacer.
        if (roomDetails.requiresPassword) {
            Column {
                // One value drives both the field's error styling and the hint below it, so they
                // switch together: "" shows both, and typing "a" clears both.
                val passwordEmpty = password.isEmpty()
                // ImeAction.Go only sets the keyboard's action key; no keyboardActions are passed,
                // so pressing it does not call onJoinClick from here.
                TextField(
                    value = password,
                    onValueChange = onPasswordChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = stringResource(R.string.password)) },
                    isError = passwordEmpty,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Go,
                    ),
                    maxLines = 1,
                )

                // The required-password hint animates in and out as the field becomes empty or
                // non-empty.
                AnimatedVisibility(visible = passwordEmpty) {
                    Text(text = stringResource(R.string.password_required))
                }

                Spacer(Modifier.height(12.dp))
            }
        }

        // JoinButton receives only onClick and a modifier, so an empty required password changes
        // the field's styling and hint but does not disable joining here.
        JoinButton(
            onClick = onJoinClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
