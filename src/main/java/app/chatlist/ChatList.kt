package app.chatlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.avatar.ChatItemsContent
import app.avatar.ChatListItem
import app.chat4.ChatUiModel
import app.chat4.ChatsState
import app.chat4.MessageUiModel

/**
 * One tab of the chat overview (ChatView): the chats of [state], each row through ChatItemsContent;
 * a tap opens the chat (onChatLoaded), a long press selects it (onChatResult), pulling down asks
 * for a new fetch (onRefresh). Below them the messages that a search found ([messages]), in the same
 * rows; a tap opens the message's chat (onMessage). The spinner shows while the first load has no
 * chats yet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatList(
    modifier: Modifier,
    state: ChatsState,
    onChatLoaded: (ChatUiModel) -> Unit,
    onChatResult: (ChatUiModel) -> Unit,
    onRefresh: () -> Unit,
    messages: List<MessageUiModel> = emptyList(),
    onMessage: (MessageUiModel) -> Unit = {},
) {
    val refreshState = rememberPullRefreshState(state.isLoading && state.chats.isNotEmpty(), onRefresh)
    Box(modifier.pullRefresh(refreshState)) {
        if (state.isLoading && state.chats.isEmpty()) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
        val content = ChatItemsContent(state.chats, onChatLoaded, onChatResult)
        LazyColumn(Modifier.fillMaxSize()) {
            items(state.chats.size, key = { state.chats[it].chatUuid }) { index -> content(this, index) }
            items(messages.size, key = { "message:" + messages[it].messageUuid }) { index ->
                val message = messages[index]
                ChatListItem(message.userUuid, message.chatType, message.chatName, message.avatarState, null, message.messageContent,
                    message.messageAtString, message.messageFrom, message.messageFromName, 0, message.messageDeliveryState,
                    message.chatIntegrationType, null, isMuted = false, isPinned = false, isMarkedUnread = false, isSelected = false,
                    onSelect = { onMessage(message) }, onLongSelect = {})
            }
        }
        PullRefreshIndicator(state.isLoading && state.chats.isNotEmpty(), refreshState, Modifier.align(Alignment.TopCenter))
    }
}
