package app.chat3

import q8.c_2

/**
 * Serializes as a single "messages" array of strings.
 */
class MessageBatch(messages: ArrayList<String>) {

    @c_2("messages")
    private val messages: List<String>

    init {
        this.messages = messages
    }
}
