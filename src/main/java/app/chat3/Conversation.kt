package app.chat3

import app.chat.contact.ChatGroup
import java.time.Instant
import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

class Conversation {

    @c_2("uuid")
    private var uuid: String? = null

    @c_2("type")
    private var type: String? = null

    @c_2("display_name")
    private var displayName: String? = null

    @c_2("last_message_uuid")
    private var lastMessageUuid: String? = null

    @c_2("last_message")
    private var lastMessage: String? = null

    @c_2("last_message_at")
    private var lastMessageAt: Date? = null

    @c_2("last_message_from")
    private var lastMessageFrom: String? = null

    @c_2("channel")
    private var channel: Room? = null

    @c_2("integration")
    private var integration: OmniChannelContact? = null

    @c_2("source")
    private var source: Source? = null

    @c_2("chat_updated_at")
    private var chatUpdatedAt: Date? = null

    @c_2("unread_count")
    private var unreadCount: Int = 0

    @c_2("user_deleted")
    private var userDeleted: Boolean = false

    @c_2("muted")
    private var muted: Boolean = false

    @c_2("is_archived")
    private var isArchived: Boolean = false

    class Source {

        @c_2("source_uuid")
        private val sourceUuid: String? = null

        @c_2("source_type")
        private val sourceType: String? = null
    }

    fun toDomain(userUuid: String): ChatGroup {
        val conversationUuid = this.uuid
        val conversationType = this.type
        val conversationName = this.displayName
        val roomDescription = this.channel?.getDescription()
        // A missing room or creator becomes an empty string rather than null.
        val channelCreatedBy = this.channel?.getCreatedBy() ?: ""
        // When there is no room creation time, the current instant is used, so converting the same
        // data twice can give different values.
        val b1 = this.channel?.getCreatedAt()?.toInstant() ?: Instant.now()
        val d1 = chatUpdatedAt?.toInstant()
        val lastMessageUuid2 = this.lastMessageUuid
        // A missing last message becomes an empty string, while the uuid and time of the last
        // message stay nullable.
        val lastMessage2 = this.lastMessage ?: ""
        val c1 = lastMessageAt?.toInstant()
        val lastMessageFrom2 = this.lastMessageFrom
        val unreadCount2 = this.unreadCount
        val muted2 = this.muted
        val omniProvider = this.integration?.getChannel()
        val omniPhone = this.integration?.getNumber()
        val isArchived2 = this.isArchived
        // uuid and type must both be present or the !! throws.
        return ChatGroup(conversationUuid!!, userUuid, conversationType!!, conversationName, roomDescription, channelCreatedBy, b1, d1, lastMessageUuid2, lastMessage2, c1, lastMessageFrom2, unreadCount2, muted2, omniProvider, omniPhone, isArchived2)
    }

    fun getType(): String? {
        return this.type
    }

    fun isUserDeleted(): Boolean {
        return this.userDeleted
    }

    fun getUuid(): String? {
        return this.uuid
    }
}
