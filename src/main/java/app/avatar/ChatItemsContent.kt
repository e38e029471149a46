/*
 * Renders the chat at a lazy-list index as a ChatListItem. It copies each display field from the
 * ChatUiModel and wraps the select and long-select callbacks in action objects bound to that chat.
 */
package app.avatar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.chat4.ChatUiModel

class ChatItemsContent(
    private val items: List<ChatUiModel>,
    private val onSelect: (ChatUiModel) -> Unit,
    private val onLongSelect: (ChatUiModel) -> Unit,
) {
    @Composable
    operator fun invoke(LazyItemScope: LazyItemScope, index: Int) {
        // This throws if index is outside items, so the index must come from the same list the
        // lazy list was sized by.
        val chat = items[index]
        // Each action is remembered with both the callback and the chat as keys, so it is rebuilt
        // only when either key differs from the previous composition.
        ChatListItem(
            userUuid = chat.userUuid,
            chatType = chat.chatType,
            chatName = chat.chatName,
            avatarState = chat.avatarState,
            memberTypingStatus = chat.memberTypingStatus,
            latestMessage = chat.latestMessage,
            latestMessageAt = chat.latestMessageAt,
            latestMessageFrom = chat.latestMessageFrom,
            latestMessageFromName = chat.latestMessageFromName,
            unreadMessageCount = chat.unreadMessageCount,
            messageDeliveryState = chat.messageDeliveryState,
            integrationType = chat.integrationType,
            integrationNumber = chat.integrationNumber,
            isMuted = chat.isMuted,
            isPinned = chat.isPinned,
            isMarkedUnread = chat.isMarkedUnread,
            isSelected = chat.isSelected,
            onSelect = remember(onSelect, chat) { ChatSelectAction(onSelect, chat) },
            onLongSelect = remember(onLongSelect, chat) { ChatLongSelectAction(onLongSelect, chat) },
        )
    }
}
