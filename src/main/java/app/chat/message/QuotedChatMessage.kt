package app.chat.message

import app.chat.contact.ChatContact
import app.chat.contact.ChatThread
import java.io.Serializable

/**
 * Used to embed information about a quoted message into the message it's being quoted in.
 */
class QuotedChatMessage(
    val message: ChatMessage?,
    val chatGroup: ChatThread,
    val contact: ChatContact?
) :
    Serializable
