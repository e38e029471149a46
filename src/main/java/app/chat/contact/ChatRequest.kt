package app.chat.contact

/**
 * Without an equals override, instances compare by identity.
 */
class ChatRequest(
    val uuid: String,
    val userUuid: String,
    val type: String,
    val label: String?,
)
