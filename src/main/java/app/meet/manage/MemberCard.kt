/*
 * Draws one member row on a rounded surfaceVariant background: an avatar, a name column and a
 * trailing slot supplied by the caller. When no avatar state is passed in, one is built from the
 * display name's initials and a hue derived from that name. The name column takes the leftover
 * width, which pushes the trailing content to the row's end.
 */
package app.meet.manage

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import androidx.compose.ui.graphics.Color
import avatar.Avatar

@Composable
fun MemberCard(
    displayName: String,
    avatar: AvatarState?,
    isAdmin: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the generated fallback is clipped to 6dp rounded corners; a supplied avatar is
        // drawn however Avatar renders it.
        if (avatar != null) {
            Avatar(avatarState = avatar, size = 50)
        } else {
            Avatar(
                AvatarState(null, AvatarHelper.initials(displayName), Color(AvatarHelper.hueColor(displayName)), emptyList()),
                size = 50,
                modifier = Modifier.clip(RoundedCornerShape(6.dp))
            )
        }

        Spacer(Modifier.width(16.dp))

        // weight(1f) lets the column fill whatever width the avatar, spacer and trailing content
        // leave, so a long name ellipsizes on one line instead of pushing the slot off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = displayName,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )

            // The UserListPreviews item animates in and out as isAdmin changes rather than
            // appearing abruptly.
            AnimatedVisibility(
                visible = isAdmin,
                content = UserListPreviews.userListItemLambda
            )
        }

        // The trailing slot runs in RowScope, so callers can apply weight or alignment; the
        // default draws nothing.
        content()
    }
}
