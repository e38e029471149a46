package app.chat.message

import app.chat.contact.ChatThread

/**
 * Used to package a [ChatMessage] and its associated [ChatThread] together.
 */
class MessageWithGroup(
    val message: ChatMessage?,
    val chatGroup: ChatThread
)
