/*
 * Mutable draft of an outgoing message: text, an optional quoted message and attachments, all
 * empty by default.
 */
package app.chat.message

import com.beldavio.android_app.bifrost.messages.FileAttachment

data class ChatMessageBuilder(
    var content: String = "",
    var quotedMessage: QuotedMessageDetails? = null,
    val files: MutableList<com.beldavio.android_app.bifrost.messages.FileAttachment> = mutableListOf()
)
