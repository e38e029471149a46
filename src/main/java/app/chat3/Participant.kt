/*
 * Turns a participant parsed from JSON into a ChatParticipant. uuid must be present or the !!
 * throws, while the display name and avatar may stay null.
 */
package app.chat3

import app.chat.contact.ChatParticipant
import com.google.gson.annotations.SerializedName as c_2

class Participant {

    @c_2("uuid")
    private var uuid: String? = null

    @c_2("display_name")
    private var displayName: String? = null

    @c_2("avatar")
    private var avatar: String? = null

    fun toDomain(): ChatParticipant {
        val participantUuid = uuid
        val participantName = displayName
        return ChatParticipant(participantUuid!!, participantName, avatar)
    }
}
