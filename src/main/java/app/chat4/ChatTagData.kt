/*
 * Describes a tag by its name, uuid, optional extension, avatar key and user flag.
 */
package app.chat4

data class ChatTagData(
    val name: String,
    val uuid: String,
    val extension: Int?,
    val isUser: Boolean,
    val avatarKey: String?
)
