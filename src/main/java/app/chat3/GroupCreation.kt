/*
 * Request body for creating a group; it is Serializable so it can be passed around whole. The
 * constructor fixes isQuickGroup at false and copies the name, description, privacy flag,
 * participants and phone numbers. Only the participants can be replaced afterwards.
 */
package app.chat3

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

class GroupCreation(name: String?, description: String?, isPrivate: Boolean, participants: List<ParticipantRef>?, phoneNumbers: List<String>?) :
    Serializable {

    @c_2("is_quick_group")
    private var isQuickGroup: Boolean = false

    @c_2("name")
    private val name: String?

    @c_2("description")
    private val description: String?

    @c_2("is_private")
    private val isPrivate: Boolean

    /**
     * Unlike the other fields, this one is public and mutable, so the participant list can be
     * swapped after construction.
     */
    @c_2("participants")
    var participants: List<ParticipantRef>?

    @c_2("phone_numbers")
    private var phoneNumbers: List<String>?

    /** Nested participant ref { "uuid": "..." } */
    class ParticipantRef(uuid: String) {
        @c_2("uuid")
        private val uuid: String

        init {
            this.uuid = uuid
        }
    }

    init {
        isQuickGroup = false
        this.name = name
        this.description = description
        this.isPrivate = isPrivate
        this.participants = participants
        this.phoneNumbers = phoneNumbers
    }

    /**
     * Replaces the participants with the given list.
     */
    fun setParticipants(list: ArrayList<ParticipantRef>) {
        this.participants = list
    }

    fun getName(): String? {
        return this.name
    }
}
