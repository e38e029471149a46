package app.chat4

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.ChatWebsocketService
import app.chat.contact.ChatFilterOptions
import app.chat.contact.ChatHeader
import app.chat.message.ChatMessage
import app.chat.message.MessageType
import app.chat2.DateTimeUtils
import app.chat3.ChatAvailability
import app.data.users2.UserRepository
import app.resource.Resource2
import chat.repo.ChatRepository
import chat.repo.LatestChatsFlatMapper
import chat.repo.UserFlatMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.Date
import app.chat4.setChatArchived as setChatArchivedNow
import app.chat4.setChatMarkedUnread as setChatMarkedUnreadNow
import app.chat4.setChatMuted as setChatMutedNow
import app.chat4.setChatPinned as setChatPinnedNow

/**
 * The chat overview's view model (ChatsViewModelFactory builds it; ChatHostFragment and
 * ChatOverviewFragment share it with the activity). The mute, pin, archive and unread actions are
 * its extensions in SetChatMuted.kt and its neighbours.
 */
class ChatsViewModel(
    application: Application,
    val chatRepository: ChatRepository,
    val chatService: ChatWebsocketService,
    val userRepository: UserRepository,
) : AndroidViewModel(application) {

    /** Bumped by refreshChats (through CounterIncrement) to ask the chat lists for a new fetch. */
    val _refreshCounter = MutableStateFlow(0)
    val refreshCounter: StateFlow<Int> = _refreshCounter.asStateFlow()

    private val searchQuery = MutableStateFlow<String?>(null)
    /** The uuid of the chat the search selected, or null when no search result is open. */
    val searchQueryState: StateFlow<String?> = searchQuery.asStateFlow()

    /** Arguments of the chat to open (ChatViewFragment.createArguments); the host navigates. */
    val navigationEvents = MutableStateFlow<Bundle?>(null)

    fun setSearchQuery(uuid: String?) {
        searchQuery.value = uuid
    }

    fun refreshChats() = CounterIncrement(this).invoke()

    /** The chat types the list lets through (ChatFilterOptions: one-to-one chats and groups, no threads, at first). */
    val filters = MutableStateFlow(ChatFilterOptions())

    /** The overview's search text; chats whose title holds it (ignoring case) stay in the list. */
    val searchText = MutableStateFlow("")

    /**
     * The current chat user's latest chats (LatestChatsFlatMapper: the stored ones, then the
     * server's), fetched again on each refreshChats and for each new user.
     */
    val latestChats: Flow<Resource2<List<ChatHeader>>> = chatRepository.currentUserId.combine(refreshCounter) { userId, _ -> userId }.flatMapLatest { userId ->
        flow<Resource2<Any?>> { LatestChatsFlatMapper(chatRepository).invoke(this, userId) }
    }.let { source ->
        @Suppress("UNCHECKED_CAST")
        source as Flow<Resource2<List<ChatHeader>>>
    }

    /** The latest chats as they stand, where the overview's action mode looks up the selected chat. */
    class LatestChats(val flow: StateFlow<Resource2<List<ChatHeader>>>)

    val searchResults = LatestChats(latestChats.stateIn(viewModelScope, SharingStarted.Eagerly, Resource2.loading(null)))

    /** The latest chats that pass the filters and the search text, archived ones included. */
    private val allChats: Flow<ChatsState> = combine(
        searchResults.flow, filters, searchText, chatService.typingStatusManager.typingUsers, searchQueryState
    ) { resource, filter, text, typing, selected ->
        val chats = resource.data.orEmpty()
            .filter { it.thread.type in filter.types && (text.isBlank() || it.getTitle().orEmpty().contains(text, true)) }
            .map { ChatUiMapper.buildChatModel(it, getApplication(), typing[it.thread.uuid].orEmpty(), selected) }
        ChatsState(isLoading = resource.status.isLoading(), isSearching = text.isNotBlank(), error = resource.throwable, chats = chats)
    }

    /** The chat list tab: those chats but the archived ones, which only the archive tab shows. */
    val chatList: Flow<ChatsState> = allChats.map { state -> state.copy(chats = state.chats.filter { !it.isArchived }) }

    /**
     * The overview search's messages (GET /app/chat/message): those whose text holds the search text, in the
     * chats that the list knows, newest first.
     */
    val messageResults: StateFlow<MessagesState> = combine(searchText, chatRepository.currentUserId) { text, userId -> text.trim() to userId }
        .distinctUntilChanged()
        .transformLatest { (text, userId) ->
            if (text.isEmpty() || userId == null) return@transformLatest emit(MessagesState())
            emit(MessagesState(isLoading = true, isSearching = true))
            val found = chatRepository.searchMessages(text, userId)
            val chats = searchResults.flow.value.data.orEmpty()
            // Each found message is filed under its chat (a direct chat under the other user) as toDomain names it.
            val messages = found.getOrNull().orEmpty().map { it.toDomain(userId) }.mapNotNull { message ->
                chats.firstOrNull { it.thread.uuid == message.chatId }?.let { toMessageModel(message, it) }
            }
            emit(MessagesState(isSearching = true, error = found.exceptionOrNull(), messages = messages.sortedByDescending { it.messageTimestamp }))
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MessagesState())

    /** A found message as the list shows it: in its chat's name and avatar. */
    private fun toMessageModel(message: ChatMessage, header: ChatHeader): MessageUiModel {
        val chat = ChatUiMapper.buildChatModel(header, getApplication(), emptySet(), null)
        return MessageUiModel(chat.userUuid, chat.chatType, chat.chatUuid, chat.chatName.orEmpty(), chat.integrationType, chat.avatarState!!,
            message.uuid, message.content, message.time.toEpochMilli(), DateTimeUtils.formatDateLabel(getApplication(), Date.from(message.time)),
            message.from, header.members.firstOrNull { it.uuid == message.from }?.name, MessageType.UnknownType)
    }

    /** The groups tab: the chat list's group chats. */
    val channelList: Flow<ChatsState> = chatList.map { state -> state.copy(chats = state.chats.filter { it.chatType == "channel" }) }

    /** The archive tab: the archived chats. */
    val chatState: Flow<ChatsState> = allChats.map { state -> state.copy(chats = state.chats.filter { it.isArchived }) }

    /** Whether chat is available and enabled for the current chat user: the stored state, fetched again when stale. */
    val connectionState: Flow<Resource2<ChatAvailability?>> = chatRepository.currentUserId.flatMapLatest { userId ->
        flow { UserFlatMapCollector(chatRepository)(this, userId) }
    }

    /** The current chat user's chat contacts, fetched from the server. */
    val channelsFlow = chatRepository.chatListFlow()

    /** The signed-in account, whose initials and picture the overview's toolbar shows. */
    val userState = userRepository.observeUserChanges()

    /** Set by the new-chat button; the host opens the new chat screen. */
    val newChatRequested = MutableStateFlow(false)

    fun onNavigateToNewChat() {
        newChatRequested.value = true
    }

    /** The chat filter sheet's result: a ChatFilterOptions under "chat_filters" becomes the list's filters. */
    fun setFilters(result: Bundle) {
        (result.getSerializable("chat_filters") as? ChatFilterOptions)?.let { filters.value = it }
    }

    fun setChatMuted(chatType: String, chatId: String, muted: Boolean) {
        viewModelScope.launch { setChatMutedNow(chatType, chatId, muted) }
    }

    fun setChatMarkedUnread(chatId: String, unread: Boolean) {
        viewModelScope.launch { setChatMarkedUnreadNow(chatId, unread) }
    }

    fun setChatArchived(chatId: String, archived: Boolean) {
        viewModelScope.launch { setChatArchivedNow(chatId, archived) }
    }

    fun setChatPinned(chatId: String, pinned: Boolean) {
        viewModelScope.launch { setChatPinnedNow(chatId, pinned) }
    }
}
