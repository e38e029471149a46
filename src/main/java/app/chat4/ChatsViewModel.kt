package app.chat4

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.ChatWebsocketService
import app.chat.contact.ChatFilterOptions
import app.chat.contact.ChatHeader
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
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

    /** The chat list tab: the latest chats that pass the filters and the search text. */
    val chatList: Flow<ChatsState> = combine(
        searchResults.flow, filters, searchText, chatService.typingStatusManager.typingUsers, searchQueryState
    ) { resource, filter, text, typing, selected ->
        val chats = resource.data.orEmpty()
            .filter { it.thread.type in filter.types && (text.isBlank() || it.getTitle().orEmpty().contains(text, true)) }
            .map { ChatUiMapper.buildChatModel(it, getApplication(), typing[it.thread.uuid].orEmpty(), selected) }
        ChatsState(isLoading = resource.status.isLoading(), isSearching = text.isNotBlank(), error = resource.throwable, chats = chats)
    }

    /** The groups tab: the chat list's group chats. */
    val channelList: Flow<ChatsState> = chatList.map { state -> state.copy(chats = state.chats.filter { it.chatType == "channel" }) }

    /** The archive tab: the chat list's archived chats. */
    val chatState: Flow<ChatsState> = chatList.map { state -> state.copy(chats = state.chats.filter { it.isArchived }) }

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
