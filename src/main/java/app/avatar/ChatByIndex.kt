/*
 * Maps a list index to that chat's chatUuid, throwing when the index is outside chats.
 */
package app.avatar

import app.chat4.ChatUiModel

class ChatByIndex(
    private val chats: List<ChatUiModel>,
) : (Int) -> String {
    override fun invoke(index: Int): String =
        chats[index].chatUuid
}
