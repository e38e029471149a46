/*
 * Holds a chat channel parsed from JSON: a display name, an active flag, its room, messages and
 * participants. The message and participant lists are converted into app domain objects when
 * requested, with each element mapped by its own converter.
 */
package app.chat3

import app.chat.contact.ChatParticipant
import app.chat.message.MessageBundle
import com.google.gson.annotations.SerializedName as c_2

class Channel {

    @c_2("display_name")
    private var displayName: String? = null

    @c_2("active")
    private var isActive: Boolean = false

    @c_2("messages")
    private var messages: List<Message2>? = null

    @c_2("channel")
    private var room: Room? = null

    @c_2("participants")
    private var participants: List<Participant>? = null

    fun getRoom(): Room? {
        return this.room
    }

    /**
     * Converts every message, keeping their order, through toDetailedDomain into a list sized up
     * front. The messages list must be present, or the !! throws.
     */
    fun getDetailedMessages(): ArrayList<MessageBundle> {
        val item3: List<Message2> = messages!!
        val arrayList = ArrayList<MessageBundle>(item3.size)
        for (item in item3){
            arrayList.add(item.toDetailedDomain())
        }
        return arrayList
    }

    fun getDisplayName(): String? {
        return this.displayName
    }

    fun getMessages(): List<Message2>? {
        return this.messages
    }

    /**
     * A missing participants list gives an empty list rather than null.
     */
    fun toParticipants(): List<ChatParticipant> {
        val item2  = participants?.map { it.toDomain() }
        return item2 ?:  emptyList()
    }
}
