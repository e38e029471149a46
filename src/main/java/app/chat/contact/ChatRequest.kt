/*
 * A chat request with its uuid, user, type and optional label.
 */
package app.chat.contact

class ChatRequest(
    @JvmField val uuid: String,
    @JvmField val userUuid: String,
    @JvmField val type: String,
    @JvmField val label: String?,
)
