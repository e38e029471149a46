/*
 * Holds the group being created: its details, a selected-id set in a MutableStateFlow, and a
 * processing flag. The init block resets the selection on each currentUserId emission. createGroup
 * copies the selection into the details as participants and returns the repository's createChannel
 * result.
 */
package app.chat.create

import app.chat.contact.ChatGroupMembers
import app.chat3.GroupCreation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.repo.ChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NewChatGroupViewModel(val chatRepository: ChatRepository) : ViewModel() {
    val chatFlow = chatRepository.chatListFlow()

    // Details of the group to create; must be set before createGroup()
    var groupDetails: GroupCreation? = null

    private val _selectedIds = MutableStateFlow(hashSetOf<String>())
    val selectedIdsState = _selectedIds.asStateFlow()

    private val _isProcessing = MutableLiveData(false)

    /** The selection the members screen toggles. */
    val selectedIds get() = _selectedIds

    /** True while createGroup runs. */
    val isProcessing: LiveData<Boolean> get() = _isProcessing

    init {
        // Clears the selection on every value of currentUserId
        viewModelScope.launch {
            chatRepository.currentUserId.collectLatest {
                // The compare-and-set loop rereads the set and retries until no other write lands
                // between the read and the swap.
                do {
                    val value = _selectedIds.value
                } while (!_selectedIds.compareAndSet(value, HashSet()))
            }
        }
    }

    /**
     * Creates a group using the previously collected details and current selection.
     */
    suspend fun createGroup(contactUri: String): Result<ChatGroupMembers> {
        // A call made while another is still running fails at once and leaves the flag to the
        // running call.
        if (_isProcessing.value == true) {
            return Result.failure(IllegalStateException("Already processing"))
        }

        _isProcessing.value = true
        return try {
            val details =
                groupDetails ?: throw IllegalStateException("Group details not found")
            val selected = _selectedIds.value
            if (selected.isEmpty()) {
                // This early return skips the flag reset further down, so the flag must be cleared
                // here.
                _isProcessing.value = false
                return Result.failure(IllegalStateException("No Contacts Selected"))
            }

            details.participants = selected.map { GroupCreation.ParticipantRef(it) }

            // Create Channel
            val channelResult = chatRepository.createChannel(contactUri, details)
            _isProcessing.value = false
            channelResult
        } catch (e: Throwable) {
            _isProcessing.value = false
            throw e
        }
    }
}
