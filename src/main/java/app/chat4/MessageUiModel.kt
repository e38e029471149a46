package app.chat4

import app.chat.contact.AvatarState
import app.chat.contact.ChatSource
import app.chat.message.MessageType

/**
 * UI model for a message item
 */
data class MessageUiModel(
    val userUuid: String,
    val chatType: String,
    val chatUuid: String,
    val chatName: String,
    val chatIntegrationType: ChatSource?,
    val avatarState: AvatarState,
    val messageUuid: String,
    val messageContent: String?,
    val messageTimestamp: Long,
    val messageAtString: String,
    val messageFrom: String?,
    val messageFromName: String?,
    val messageDeliveryState: MessageType
)
