/*
 * Describes a room. url is customUrl unless customUrl is null or empty, in which case it falls
 * back to uuid.
 */
package app.call.room

data class RoomDetails(val uuid: String, val name: String, val muteOnEntry: Boolean, val requiresPassword: Boolean, val customUrl: String?) {
    val url = if (customUrl == null || customUrl.isEmpty()) {
        uuid
    } else {
        customUrl
    }

    /**
     * This name-only form has a blank uuid and no customUrl, so url is blank too.
     */
    internal constructor(name: String) : this("", name, true, true, null)
}
