/*
 * Holds one remote participant. hashCode mixes id, userUuid, name and isMe with multiplier 31, and
 * a null userUuid counts as 0, so members that are equal hash equally.
 */
package app.call.room

data class RemoteConferenceMember internal constructor(val id: String, val userUuid: String?, val isMe: Boolean, val name: String) {
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (userUuid?.hashCode() ?: 0)
        result = result * 31 + name.hashCode()
        return result * 31 + if (isMe) 1 else 0
    }

    override fun toString(): String =
        "RemoteConferenceMember(id=$id, userUuid=$userUuid, name=$name, isMe=$isMe)"
}
