/*
 * Draws the emergency entry's label in the caller-id dropdown: a fixed-size column with a title
 * and a gray subtitle, plus a white check when no caller id is chosen. The class keeps only the
 * caller-id state and reads it during composition, so the check appears or disappears as that
 * state changes. Content is a RowScope extension, so it must be called inside a row scope, such as
 * a DropdownMenuItem body.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callerid.CallerIdsViewState
import com.beldavio.android_app.R

internal class DropdownItemLabel(private val callerIds: State<CallerIdsViewState>) {
    @Composable
    fun RowScope.Content() {
        // SpaceBetween puts the text column at the start and the check at the far end, so the
        // check sits at the right edge whenever it is shown.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the same fixed 50dp by 180dp box as the user rows, so the entries line up.
            Column(
                modifier = Modifier
                    .height(50.dp)
                    .width(180.dp)
            ) {
                // A long title is cut at one line and ends with an ellipsis.
                Text(
                    text = stringResource(R.string.emergency),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Held to one line, with no ellipsis set.
                Text(
                    text = stringResource(R.string.emergency_text),
                    color = Color.Gray,
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }
            // A null currentCallerId means no user is chosen, so this entry gets the check.
            if (callerIds.value.currentCallerId == null) {
                // When the check is absent, the row holds only the column, with nothing at the
                // right edge.
                Icon(
                    imageVector = Icons.Filled.Check, contentDescription = "",
                    modifier = Modifier,
                    tint = colorResource(id = R.color.white)
                )
            }
        }
    }
}
