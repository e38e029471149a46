package app.chat3

import app.chat.contact.ChatGroupBasic
import app.chat.contact.ChatGroupMember
import app.chat.contact.ChatGroupMembers
import com.google.gson.annotations.SerializedName as c_2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Room {

    @c_2("uuid")
    private var uuid: String? = null

    @c_2("name")
    private var name: String? = null

    @c_2("description")
    private var description: String? = null

    @c_2("private")
    private var isPrivate: Boolean = false

    @c_2("is_joined")
    private var isJoined: Boolean = false

    @c_2("muted")
    private var muted: Boolean = false

    @c_2("muted_desktop")
    private var mutedDesktop: Boolean = false

    @c_2("avatar_set")
    private var avatarSet: Boolean = false

    @c_2("created_by")
    private var createdBy: String? = null

    @c_2("created_at")
    private var createdAt: Date? = null

    @c_2("updated_at")
    private var updatedAt: Date? = null

    @c_2("members")
    private var members: List<Member>? = null

    /**
     * One room member as sent in JSON. The getters return the raw fields, except joinedAt1, which
     * turns the text into a Date.
     */
    class Member {

        @c_2("member")
        private var member: String? = null

        @c_2("joined_at")
        private var joinedAt: String? = null

        @c_2("invited_by")
        private var invitedBy: String? = null

        @c_2("external")
        private var external: Boolean = false

        @c_2("display_name")
        private var displayName: String? = null

        @c_2("avatar")
        private var avatar: String? = null

        val avatar1: String?
            get() {
                return this.avatar
            }

        val displayName1: String?
            get() {
                return this.displayName
            }

        val isExternal: Boolean
            get() {
                return this.external
            }

        val invitedBy1: String?
            get() {
                return this.invitedBy
            }

        /** Falls back to the current time when the join date can't be parsed. */
        val joinedAt1: Date
            get() {
                return try {
                    // Parsing starts at the beginning of the text. When the text does not fit the
                    // pattern, a ParseException is raised and the current time is returned
                    // instead.
                    DATE_FORMAT.parse(this.joinedAt) as Date
                } catch (unused: ParseException) {
                    Date()
                }
            }

        val member1: String?
            get() {
                return this.member
            }

        companion object {
            @JvmField
            val DATE_FORMAT: SimpleDateFormat

            init {
                // Locale.US makes the parse independent of the device language. The zone is the
                // device default, so join times are read as local time.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                DATE_FORMAT = simpleDateFormat
                simpleDateFormat.timeZone = TimeZone.getDefault()
            }
        }
    }

    fun getCreatedAt(): Date? {
        return this.createdAt
    }

    fun getCreatedBy(): String? {
        return this.createdBy
    }

    fun getDescription(): String? {
        return this.description
    }

    fun getMembers(): List<Member>? {
        return this.members
    }

    fun toDomain(userUuid: String): ChatGroupMembers {
        val conversationUuid = this.uuid
        val groupName = this.name
        val roomDescription = this.description
        val createdBy2 = this.createdBy
        // createdAt and the members list must be present or the !! throws, while updatedAt may be
        // missing.
        val b1 = this.createdAt!!.toInstant()
        val d1 = updatedAt?.toInstant()
        // The room's own uuid, which may be null, goes to ChatGroupBasic, and userUuid comes from
        // the caller.
        val chatGroupBasic = ChatGroupBasic(conversationUuid, userUuid, groupName, roomDescription, createdBy2, b1, d1, this.isPrivate, this.isJoined, this.muted)
        val members2: List<Member> = this.members!!
        val arrayList = ArrayList<ChatGroupMember>(members2.size)
        for (member1 in members2) {
            // Every member is tied to the room uuid, which must be non-null here, and must have a
            // member id. When the join time cannot be parsed, it falls back to the current time.
            arrayList.add(ChatGroupMember(uuid!!, member1.member1!!, member1.joinedAt1, member1.invitedBy1, member1.isExternal))
        }
        return ChatGroupMembers(chatGroupBasic, arrayList)
    }
}
