/*
 * Holds reusable composable lambdas for the join-meeting form: the text field label, the button's
 * text, and a sample form. The sample form is rendered with a fixed id and with EmptyAction and
 * IgnoreStringAction as callbacks.
 */
package app.meet.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import com.beldavio.android_app.R

object RoomComposables {
    
    val topBarContent: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.room_id))
    }
    
    /**
     * This is typed as a RowScope extension because Button's content slot expects one.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.join_meeting), 
            fontSize = 16.sp,
            style = MaterialTheme.typography.button
        )
    }
    
    // Sample form with a fixed room id and no-op callbacks.
    val previewContent: @Composable () -> Unit = {
        JoinMeetingForm(
            roomId = "Room123",
            onRoomIdChange = IgnoreStringAction,
            onJoinClick = EmptyAction,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
}
