/*
 * Calls onLongSelect with the chat captured at construction, turning a one-argument callback into
 * a no-argument action.
 */
package app.avatar

import app.chat4.ChatUiModel

class ChatLongSelectAction(
    private val onLongSelect: (ChatUiModel) -> Unit,
    private val chat: ChatUiModel,
) : () -> Unit {
    override fun invoke() {
        onLongSelect(chat)
    }
}
