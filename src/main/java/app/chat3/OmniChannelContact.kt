/*
 * Omni-channel contact parsed from JSON, with a uuid, channel, number and display name.
 * Conversation reads its channel and number, and contacts compare by value across all four fields.
 */
package app.chat3

import com.google.gson.annotations.SerializedName as c_2

class OmniChannelContact {

    @c_2("uuid")
    private var uuid: String? = null

    @c_2("channel")
    private var channel: String? = null

    @c_2("number")
    private var number: String? = null

    @c_2("display_name")
    private var displayName: String? = null

    fun getChannel(): String? {
        return this.channel
    }

    fun getNumber(): String? {
        return this.number
    }

    fun getUuid(): String? {
        return this.uuid
    }

    /**
     * Fields are compared in the order uuid, channel, number, displayName, and null matches only
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OmniChannelContact) return false
        val other2 = other as OmniChannelContact
        if (uuid != other2.uuid) return false
        if (channel != other2.channel) return false
        if (number != other2.number) return false
        return displayName == other2.displayName
    }

    override fun hashCode(): Int {
        // The uuid, channel and number hashes are folded together with factor 31, then the display
        // name hash is added, or 0 when it is null.
        return ((uuid!!.hashCode() * 31 + channel!!.hashCode()) * 31 + number!!.hashCode()) * 31 +
            (displayName?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val str = ", channel="
        val str2 = ", number="
        val str3 = ", displayName="

        return "ApiOmniChannelContact(uuid=" + uuid + str + channel + str2 + number + str3 +"$displayName)"
    }
}
