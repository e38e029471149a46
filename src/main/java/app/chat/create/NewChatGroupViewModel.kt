package app.chat.create

import app.chat.contact.ChatGroupMembers
import app.chat3.GroupCreation
import p2.MutableLiveData
import p2.ViewModel
import chat.repo.ChatRepository
import tc.MutableStateFlow

class NewChatGroupViewModel(val chatRepository: ChatRepository) : ViewModel() {
    val chatFlow = chatRepository.chatListFlow()

    // Details of the group to create; must be set before createGroup()
    var groupDetails: GroupCreation? = null

    private val _selectedIds = MutableStateFlow(hashSetOf<String>())
    val selectedIdsState = R0.g_2.a(_selectedIds)

    private val _isProcessing = MutableLiveData(false)

    init {
        // Clears the selection on every value of currentUserId
        l6.g_2.b(T5.a_2.l(this)) {
            // Each new currentUserId value empties the selection.
            R0.g_2.g(chatRepository.currentUserId) {
                // The retry loop swaps in a fresh set, so a concurrent change between read and
                // swap is not lost.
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
        // A second call while one is running fails at once instead of creating a duplicate group.
        if (_isProcessing.d() == true) {
            return Result.failure(IllegalStateException("Already processing"))
        }

        _isProcessing.k(true)
        return try {
            val details =
                groupDetails ?: throw IllegalStateException("Group details not found")
            val selected = _selectedIds.value
            // The early return bypasses the reset after createChannel, so the flag is cleared
            // here.
            if (selected.isEmpty()) {
                _isProcessing.k(false)
                return Result.failure(IllegalStateException("No Contacts Selected"))
            }

            // This overwrites any earlier participants. It takes one ref per selected id, in set
            // order, with no duplicates.
            details.participants = selected.map { GroupCreation.ParticipantRef(it) }

            // Create Channel
            val channelResult = chatRepository.createChannel(contactUri, details)
            _isProcessing.k(false)
            channelResult
        } catch (e: Throwable) {
            _isProcessing.k(false)
            throw e
        }
    }
}
