/*
 * Reads the chat at index only to fail on an out-of-range index; otherwise it returns null.
 */
package app.avatar

import app.chat4.ChatUiModel

class NullChatByIndex(
    private val chats: List<ChatUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        chats[index]
        return null
    }
}
