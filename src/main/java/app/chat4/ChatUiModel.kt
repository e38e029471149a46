/*
 * Holds what one chat row in the overview shows: identity, name, avatar, typing status, latest
 * message details, unread count, delivery state and flags. Equality and hashing are written by
 * hand, field by field. Any field added later must be added to both methods, or it will be
 * ignored.
 */
package app.chat4

import app.chat.contact.AvatarState
import app.chat.contact.ChatSource
import app.chat.message.MessageType

data class ChatUiModel(
    val userUuid: String,
    val chatType: String,
    val chatUuid: String,
    val chatName: String?,
    val avatarState: AvatarState?,
    val memberTypingStatus: String?,
    val latestMessage: String?,
    val latestMessageAt: String?,
    val latestMessageFrom: String?,
    val latestMessageFromName: String?,
    val unreadMessageCount: Int,
    val messageDeliveryState: MessageType,
    val integrationType: ChatSource?,
    val integrationNumber: String?,
    val isMuted: Boolean,
    val isPinned: Boolean,
    val isMarkedUnread: Boolean,
    val isSelected: Boolean,
    val isArchived: Boolean
) {
    init {
        if (chatType != "user") {
            latestMessageFrom == userUuid
        }
    }

    // integrationNumber is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so null or any other type is unequal and the cast
        // below cannot fail.
        if (javaClass != other?.javaClass) return false
        other as ChatUiModel
        if (userUuid != other.userUuid) return false
        if (chatType != other.chatType) return false
        if (chatUuid != other.chatUuid) return false
        if (chatName != other.chatName) return false
        if (avatarState != other.avatarState) return false
        if (memberTypingStatus != other.memberTypingStatus) return false
        if (latestMessage != other.latestMessage) return false
        if (latestMessageAt != other.latestMessageAt) return false
        if (latestMessageFrom != other.latestMessageFrom) return false
        if (latestMessageFromName != other.latestMessageFromName) return false
        if (unreadMessageCount != other.unreadMessageCount) return false
        if (messageDeliveryState != other.messageDeliveryState) return false
        if (integrationType != other.integrationType) return false
        if (isMuted != other.isMuted) return false
        if (isPinned != other.isPinned) return false
        if (isMarkedUnread != other.isMarkedUnread) return false
        if (isSelected != other.isSelected) return false
        // isMarkedUnread is compared above but not hashed. Two rows that differ only in that flag
        // are unequal, yet they can share a hash.
        return isArchived == other.isArchived
    }

    // integrationNumber and isMarkedUnread are left out of the hash
    override fun hashCode(): Int {
        // The hash starts from userUuid and folds in each later field as 31 * result + fieldHash.
        // Int arithmetic wraps on overflow instead of failing.
        var result = userUuid.hashCode()
        result = 31 * result + chatType.hashCode()
        result = 31 * result + chatUuid.hashCode()
        // chatName and avatarState are nullable. Kotlin's Any?.hashCode extension returns 0 for
        // null, which matches the explicit ?: 0 used below.
        result = 31 * result + chatName.hashCode()
        result = 31 * result + avatarState.hashCode()
        result = 31 * result + (memberTypingStatus?.hashCode() ?: 0)
        result = 31 * result + (latestMessage?.hashCode() ?: 0)
        result = 31 * result + (latestMessageAt?.hashCode() ?: 0)
        result = 31 * result + (latestMessageFrom?.hashCode() ?: 0)
        result = 31 * result + (latestMessageFromName?.hashCode() ?: 0)
        // The count's Int value is added directly: a result of 10 and a count of 3 give 31 * 10 +
        // 3 = 313.
        result = 31 * result + unreadMessageCount
        result = 31 * result + messageDeliveryState.hashCode()
        result = 31 * result + (integrationType?.hashCode() ?: 0)
        // Boolean hashes are 1231 for true and 1237 for false.
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + isPinned.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isArchived.hashCode()
        return result
    }
}
