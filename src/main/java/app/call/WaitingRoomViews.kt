/*
 * Builds the waiting-room screen in Compose: a title, a subtitle, and a row with a back button on
 * the left and a remind-host button on the right. WaitingRoomContent only lays these out and
 * passes on the two callbacks. RemindHostButton holds the only state, a countdown that disables it
 * for 30 seconds after each press.
 */
package app.call

import app.R

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Stacks the pieces top to bottom and centres them horizontally; the caller's modifier applies
 * only to the column.
 */
@Composable
fun WaitingRoomContent(
    onLeaveClick: () -> Unit,
    onRemindHostClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WaitingRoomTitle()
        Spacer(modifier = Modifier.height(4.dp))

        WaitingRoomSubtitle()

        Spacer(modifier = Modifier.height(12.dp))
        // The row fills the full width, so the weighted spacer inside it can push the remind
        // button to the far end.
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            ActionIconButton(
                onClick = onLeaveClick,
            )

            Spacer(modifier = Modifier.weight(1f))
            RemindHostButton(onRemindHostClick)
        }

    }
}

@Composable
fun RemindHostButton(
    onRemindHostClick: () -> Unit,
    modifier: Modifier = Modifier
){
    // This scope is tied to the composable's lifetime, so a running countdown is cancelled when
    // the button leaves composition.
    val scope = rememberCoroutineScope()
    // Holds the seconds left before the button can be pressed again, where 0 means ready; it
    // starts again at 0 if the button is composed afresh.
    val countdown = remember { mutableStateOf(0) }
    Button(
        onClick = {
            // The button stays disabled until the countdown is back to 0
            scope.launch {
                // Example: a press sets 30, the loop shows 29 after one second and reaches 0 after
                // thirty seconds, which re-enables the button and brings back the icon.
                countdown.value = 30
                while (countdown.value > 0) {
                    delay(1.seconds)
                    countdown.value -= 1
                }
            }
            onRemindHostClick()
        },
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
        enabled = countdown.value == 0,
    ){
        // 提醒房主按钮（倒计时）
        Box(
            modifier = Modifier.alignByBaseline().width(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The box has a fixed 20.dp width, so the label stays put as the content switches
            // between the icon and a one- or two-digit number.
            if (countdown.value == 0){
                Icon(Icons.Outlined.Notifications,"")
            }else{
                Text(
                    text = countdown.value.toString(),
                    fontSize = 16.sp,
                    letterSpacing = 0.25.sp,
                    style = MaterialTheme.typography.button
                )
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.remind_host),
            modifier = Modifier.alignByBaseline(),
            fontSize = 16.sp,
            letterSpacing = 0.25.sp,
            style = MaterialTheme.typography.button
        )
    }
}

@Composable
fun ActionIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The button is at least 48.dp tall, the same minimum as the remind button, so both sit at a
    // matching height in the row.
    TextButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
    ) {
        Text(stringResource(R.string.back))
    }
}

@Composable
fun WaitingRoomSubtitle(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.msg_wait_host_invite),
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun WaitingRoomTitle(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.title_waiting_room),
        modifier = modifier,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.h6
    )
}
