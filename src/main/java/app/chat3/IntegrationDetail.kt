/*
 * Integration record parsed from JSON, holding a uuid, name, number and numeric channel. Records
 * compare by value across all four fields.
 */
package app.chat3

import com.google.gson.annotations.SerializedName as c_2

class IntegrationDetail {

    @c_2("uuid")
    private var uuid: String? = null

    @c_2("name")
    private var name: String? = null

    @c_2("number")
    private var number: String? = null

    @c_2("channel")
    private var channel: Int = 0

    /**
     * Equality checks uuid, name, number and channel in that order, and a null field equals only
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegrationDetail) return false
        val other2 = other as IntegrationDetail
        if (uuid != other2.uuid) return false
        if (name != other2.name) return false
        if (number != other2.number) return false
        return channel == other2.channel
    }

    override fun hashCode(): Int {
        // The uuid, name and number hashes are folded together with factor 31, and channel is
        // added last, so channel 2 adds 2 to the folded value.
        return ((uuid!!.hashCode() * 31 + name!!.hashCode()) * 31 + number!!.hashCode()) * 31 + channel
    }

    override fun toString(): String {
        return "ApiIntegrationDetail(uuid=$uuid, name=$name, number=$number, channel=$channel)"
    }
}
