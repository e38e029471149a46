/*
 * Draws one caller-id menu row with a name column on the left and, on the right, a white checkmark
 * when this entry is the selected caller id. The row reads the selection State, so it recomposes
 * when the selection changes.
 */
package ui.keypad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callerid.CallerIdsViewState
import app.data.notifications.SyncEntry
import com.beldavio.android_app.R

class UserDropdownItem(
    private val user: SyncEntry,
    private val selectedUser: State<CallerIdsViewState>,
) {
    @Composable
    fun RowScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The column is fixed at 50dp by 180dp, so long names are cut off within that box and
            // do not push the checkmark.
            Column(
                modifier = Modifier
                    .height(50.dp)
                    .width(180.dp)
            ) {
                val displayName = user.displayName
                val title = user.title
                // The first line shows the title when there is one and the display name otherwise,
                // cut to one line with an ellipsis. For example, with title "Support" and display
                // name "Main line", it shows "Support".
                Text(
                    text = if (title == null) {
                        displayName
                    } else {
                        title
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The grey second line appears only when the title is non-null. Its text depends
                // on hasTitle: when that is false it is just the display name, so the example
                // shows "Main line" under "Support".
                if (title != null) {
                    // Line 2 - Greyed out (smaller font, grey color)
                    Text(
                        text = if (user.hasTitle()) "$displayName\n  - $title" else "$displayName",
                        color = Color.Gray,
                        fontSize = 14.sp,
                        maxLines = 1
                    )
                }
            }
            // The uuid is compared with currentCallerId, and an empty content description is
            // passed to the Icon.
            if (selectedUser.value.currentCallerId == user.uuid) {
                // Add checkmark
                Icon(
                    imageVector = Icons.Filled.Check, contentDescription = "",
                    modifier = Modifier,
                    tint = colorResource(id = R.color.white)
                )
            }
        }
    }

}
