/*
 * One chat row is drawn from its parameters alone and keeps no state of its own. It shows the
 * avatar, then a column with a title line and a preview line. The parameters decide the bold
 * title, the icons, the preview string and the badge. A positive unread count or isMarkedUnread
 * bolds the title, but only a positive count draws the badge.
 */
package app.avatar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.contact.AvatarState
import app.chat.contact.ChatSource
import app.chat.message.MessageType
import avatar.Avatar
import com.beldavio.android_app.R

/**
 * One row of the chat list: the chat's avatar, its name, the latest message (or who is typing),
 * its time and the unread count; muted and pinned chats carry their icons. A tap runs onSelect, a
 * long press onLongSelect; a selected row is highlighted.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatListItem(
    userUuid: String,
    chatType: String,
    chatName: String?,
    avatarState: AvatarState?,
    memberTypingStatus: String?,
    latestMessage: String?,
    latestMessageAt: String?,
    latestMessageFrom: String?,
    latestMessageFromName: String?,
    unreadMessageCount: Int,
    messageDeliveryState: MessageType,
    integrationType: ChatSource?,
    integrationNumber: String?,
    isMuted: Boolean,
    isPinned: Boolean,
    isMarkedUnread: Boolean,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onLongSelect: () -> Unit,
) {
    // A chat marked unread with zero messages gets a bold title but no count badge, since the
    // badge checks the count alone.
    val unread = unreadMessageCount > 0 || isMarkedUnread
    // Modifier order matters here: background comes before the click handling and padding, so the
    // highlight and the touch area both cover the padded edges.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(if (isSelected) colorResource(R.color.sky) else Color.Transparent)
            .combinedClickable(onClick = onSelect, onLongClick = onLongSelect)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null avatar state leaves no placeholder, so the text column moves to the row's start.
        avatarState?.let { Avatar(it, 48) }
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // When the chat has no name, the integration number is shown, or an empty string
                // if that is null too.
                Text(
                    text = chatName ?: integrationNumber.orEmpty(),
                    modifier = Modifier.weight(1f),
                    fontWeight = if (unread) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The pinned icon comes before the muted one; the time is shown only when present.
                if (isPinned) Icon(painterResource(R.drawable.ic_baseline_pin_24), null, Modifier.size(16.dp))
                if (isMuted) Icon(painterResource(R.drawable.ic_outline_notifications_24), null, Modifier.size(16.dp))
                latestMessageAt?.let { Text(it, Modifier.padding(start = 4.dp)) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A delivery icon is drawn only when getIconRes gives one for the state.
                messageDeliveryState.getIconRes()?.let { Icon(painterResource(it), null, Modifier.size(16.dp)) }
                // A typing status replaces the preview entirely. Otherwise the sender's name comes
                // first only outside chats of type "user" and only when someone else sent the
                // message. For example, sender name Team with message Hi gives "Team: Hi", one's
                // own message gives "Hi", and both null give "".
                val text = memberTypingStatus
                    ?: listOfNotNull(latestMessageFromName?.takeIf { chatType != "user" && latestMessageFrom != userUuid }, latestMessage)
                        .joinToString(": ")
                Text(text, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (unreadMessageCount > 0) {
                    Text(
                        text = unreadMessageCount.toString(),
                        modifier = Modifier.background(colorResource(R.color.unread_count_background), CircleShape)
                            .padding(horizontal = 6.dp),
                        color = Color.White,
                    )
                }
            }
        }
    }
}
