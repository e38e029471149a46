/*
 * Request body for creating an omni-channel contact, with a fixed channel of 1, a destination and
 * an optional name. Requests compare by value.
 */
package app.chat3

import com.google.gson.annotations.SerializedName as c_2

class CreateOmniChannelContactRequest(destination: String, name: String?) {

    @c_2("channel")
    private val channelId: Int = 1

    @c_2("destination")
    private val destination: String

    @c_2("name")
    private val name: String?

    init {
        this.destination = destination
        this.name = name
    }

    /**
     * Two requests are equal when channel, destination and name all match, and a null name equals
     * only another null name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateOmniChannelContactRequest) return false
        val other2 = other as CreateOmniChannelContactRequest
        if (channelId != other2.channelId) return false
        if (destination != other2.destination) return false
        return name == other2.name
    }

    override fun hashCode(): Int {
        // The hash uses the same three fields: (destination hash + 1*31)*31, plus the name hash,
        // or 0 when the name is null.
        val g1 = (destination.hashCode() + channelId * 31) * 31
        return g1 + if (name != null) name.hashCode() else 0
    }

    override fun toString(): String {
        return "CreateOmniChannelContactRequest(channelId=$channelId, destination=$destination, name=$name)"
    }
}
