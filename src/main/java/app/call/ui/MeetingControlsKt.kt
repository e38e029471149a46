/*
 * Builds the call's control bar as a vertical stack of full-width buttons for the participant list
 * and the screen layout. Each button is a clickable row of icon, label and an optional badge that
 * fades in and out with showBadge. Only the participants button passes showBadge through; the
 * layout button keeps the default of false and never shows a badge. Callers supply the click
 * callbacks and hold all state.
 */
package app.call.ui

import androidx.compose.foundation.layout.Arrangement
import com.beldavio.android_app.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * 控制栏
 */
@Composable
fun ControlBar(
    showBadge: Boolean,
    onParticipantsClick: () -> Unit,
    onScreenLayoutClick: () -> Unit,
    onShareScreenClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Buttons sit 12dp apart; the caller's modifier sizes and places the whole column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The badge on this button follows showBadge.
        ControlButton(
            icon = painterResource(id = R.drawable.ic_account_group),
            text = stringResource(id = R.string.ui_call_participants),
            onClick = onParticipantsClick,
            showBadge = showBadge,
            modifier = Modifier.fillMaxWidth()
        )

        ControlButton(
            icon = painterResource(id = R.drawable.ic_grid),
            text = stringResource(id = R.string.ui_call_layout),
            onClick = onScreenLayoutClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * 控制按钮
 */
@Composable
fun ControlButton(
    icon: Painter,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBadge: Boolean = false,
) {
    // clickable comes before padding, so the 12dp padding lies inside the touch area and the whole
    // row reacts to taps.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description; the label next to it carries the meaning.
        Icon(
            painter = icon,
            contentDescription = null
        )
        // Leaves an 8dp gap between icon and label.
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text)
        // 提示标记，位于文字右上方
        AnimatedParticipantPanel(
            visible = showBadge,
            modifier = Modifier.offset(x = 4.dp, y = (-8).dp)
        )
    }
}
