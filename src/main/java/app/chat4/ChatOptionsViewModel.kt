package app.chat4

import androidx.lifecycle.ViewModel
import app.chat.contact.ChatHeader
import app.chat3.NameDescription
import chat.repo.ChatRepository
import kotlinx.coroutines.flow.StateFlow

class ChatOptionsViewModel(
    val chatRepository: ChatRepository,
) : ViewModel() {
    /**
     * localUserId and chatId must be set before any call below; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localUserId: String
    var localUserName: String? = null
    lateinit var chatId: String
    var pendingJob: StateFlow<Unit?>? = null

    /** "user" or a channel type, as the chat's options screen was opened with; mute and unmute send it. */
    lateinit var chatType: String

    /** The chat with its members as stored, set by the options screen from the chat DAO. */
    lateinit var chatState: StateFlow<ChatHeader?>

    suspend fun leaveChannel() = chatRepository.leaveChannel(localUserId, chatId)

    suspend fun deleteChannel() = chatRepository.deleteChannel(localUserId, chatId)

    suspend fun removeChannelMember(memberId: String) =
        chatRepository.removeChannelMember(localUserId, chatId, memberId)

    /**
     * The local user is sent as the leader user id.
     */
    suspend fun updateChannelName(name: String, description: String?) {
        chatRepository.updateChannelDetails(
            fromUserUUID = localUserId,
            channelUUID = chatId,
            request = NameDescription(name, description)
        )
    }

    suspend fun updateChannelAvatar(avatarImage: ByteArray) =
        chatRepository.updateChannelAvatar(localUserId, chatId, avatarImage)

    suspend fun deleteChannelAvatar() =
        chatRepository.deleteChannelAvatar(localUserId, chatId)
}
