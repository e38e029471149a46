/*
 * A chat participant keyed by uuid, with name and avatar URL.
 */
package app.chat.contact

class ChatParticipant(
    val uuid: String,
    override val name: String?,
    val avatarUrl: String?,
) : NamedValue {
    override val key: String
        get() = uuid
}
