/*
 * Renders one chat list tab from ChatsViewModel, picked by view type, inside a Scaffold with a
 * new-chat button. Taps on chats or on found messages write navigation arguments into
 * viewModel.navigationEvents. Only the chats tab (type 0) also collects and shows the message
 * search results. Selecting a chat result toggles the search query between that chat's uuid and
 * null.
 */
package app.chat4

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chatlist.ChatList
import app.customtheme.ResourceIconLabelAlt
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme

@Composable
fun ChatView(viewModel: ChatsViewModel, viewType: Int) {
    // Each branch collects with lifecycle awareness and starts from ChatsState(true) until the
    // flow emits. Any type other than 0, 1 or 2 throws; these are the values in
    // ChatHostFragment.viewTypes.
    val s = when (viewType) {
        0 -> viewModel.chatList.collectAsStateWithLifecycle(ChatsState(true))
        1 -> viewModel.channelList.collectAsStateWithLifecycle(ChatsState(true))
        2 -> viewModel.chatState.collectAsStateWithLifecycle(ChatsState(true))
        else -> throw IllegalArgumentException("Invalid chat view type $viewType")
    }

    // The list gets the Scaffold's padding so it does not sit under the bar areas or the button.
    Scaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = viewModel::onNavigateToNewChat,
                shape = RoundedCornerShape(16),
                backgroundColor = colorResource(id = 2131100493),
                contentColor = MaterialTheme.colors.onSecondary
            ) {
                ResourceIconLabelAlt()
            }
        },
        floatingActionButtonPosition = FabPosition.End
    ) { paddingValues ->
        ChatList(
            modifier = Modifier.padding(paddingValues).fillMaxSize(1.0f),
            state = s.value,
            // The chats tab also lists the messages that the overview's search found; a tap opens their chat.
            messages = if (viewType == 0) viewModel.messageResults.collectAsStateWithLifecycle().value.messages else emptyList(),
            onMessage = { message -> viewModel.navigationEvents.value = ChatViewFragment.createArguments(message.userUuid, message.chatType, message.chatUuid) },
            onChatLoaded = { chat ->
                // Reset search on chat loaded
                viewModel.setSearchQuery(null)
                // Navigation arguments bundle
                val navBundle = ChatViewFragment.createArguments(chat.userUuid, chat.chatType, chat.chatUuid)
                viewModel.navigationEvents.value = navBundle
            },
            onChatResult = { chat ->
                if (chat.isSelected) {
                    // A chat marked selected clears the query instead of setting it again, so a
                    // second tap on the same chat undoes the first.
                    viewModel.setSearchQuery(null)
                } else {
                    // Set search query
                    viewModel.setSearchQuery(chat.chatUuid)
                }
            },
            onRefresh = viewModel::refreshChats
        )
    }
}
