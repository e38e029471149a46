/*
 * Draws one row of single-line captions using the same order and spacing as the control bar's
 * buttons.
 */
package app.call.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

/**
 * The words of CallControlBar's six buttons (microphone, camera, switch camera, raise hand, reaction,
 * leave), each centred under its 42dp button with the bar's 16dp gaps.
 */
@Composable
internal fun CallControlLabels(modifier: Modifier = Modifier) {
    // The list order is the left-to-right caption order. Adding or reordering a button in the bar
    // needs the same change here, or captions end up under the wrong buttons.
    val labels = listOf(R.string.room_control_mic, R.string.video, R.string.room_control_switch_camera,
        R.string.room_control_hand, R.string.room_control_reaction, R.string.action_leave_room)
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        for (label in labels) {
            Box(Modifier.width(42.dp), contentAlignment = Alignment.Center) {
                // With wrapContentWidth(unbounded = true), text wider than the 42dp box spreads
                // evenly past both its edges instead of being clipped. With softWrap off and one
                // line, a long translation spills into the 16dp gaps rather than wrapping.
                Text(stringResource(label), Modifier.wrapContentWidth(unbounded = true), fontSize = 11.sp,
                    maxLines = 1, softWrap = false, textAlign = TextAlign.Center)
            }
        }
    }
}
