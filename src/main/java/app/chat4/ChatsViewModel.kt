package app.chat4

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.bifrost.ChatWebsocketService
import app.data.users2.UserRepository
import chat.repo.ChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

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
}
