package app.chat4

import androidx.lifecycle.ViewModel
import app.chat.contact.ChatContact
import app.chat.contact.ChatConversation
import app.chat3.Room
import app.resource.Resource2
import chat.repo.ChatRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Lightweight ViewModel for the invite screen.
 * Handles member selection and invite actions.
 */
class ChatInviteViewModel(
    private val chatRepository: ChatRepository,
) : ViewModel() {

    // User and chat IDs
    lateinit var localUserId: String
    /**
     * Both must be set before inviteSelectedMembers runs, or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatId: String

    // Members of the chat
    lateinit var members: Flow<Resource2<List<ChatContact>>>

    // Selected member ids
    val selectedMemberIds = MutableStateFlow<HashSet<String>>(hashSetOf())
    val selectedMemberIdsState: StateFlow<HashSet<String>> = selectedMemberIds.asStateFlow()

    // Tracks if invite action is in progress
    val isInviting = MutableStateFlow(false)

    /** The members flow under the name the invite screen reads. */
    val contactsResource get() = members

    /**
     * The user's chat contacts that are not yet in the chat (ChatInviteInit joins the contacts with
     * the chat's details).
     */
    fun loadContacts(chatId: String, userId: String, chatType: String) {
        @Suppress("UNCHECKED_CAST")
        val conversation = chatRepository.getChatDetailsFlow(chatId, userId, chatType) as Flow<Resource2<ChatConversation>>
        members = chatRepository.chatListFlow().combine(conversation, ChatInviteInit(this)::invoke)
    }

    /**
     * Invite the given members to the chat.
     * Fails at once if an invite is already in progress.
     */
    suspend fun inviteSelectedMembers(memberUuids: String): Result<Room?> {
        // Ignore the call while an invite is already running
        if (isInviting.value) {
            return Result.failure(IllegalStateException("Already processing"))
        }

        // Reset in finally so a failed or thrown call does not leave later invites rejected;
        // exceptions from the repository propagate rather than becoming a failure Result.
        isInviting.value = true
        return try {
            chatRepository.addChannelMember(localUserId, chatId, memberUuids)
        } finally {
            isInviting.value = false
        }
    }
}
