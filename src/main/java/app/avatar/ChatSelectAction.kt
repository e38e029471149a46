/*
 * Calls onSelect with the chat captured at construction, turning a one-argument callback into a
 * no-argument action.
 */
package app.avatar

import app.chat4.ChatUiModel

class ChatSelectAction(
    private val onSelect: (ChatUiModel) -> Unit,
    private val chat: ChatUiModel,
) : () -> Unit {
    override fun invoke() {
        onSelect(chat)
    }
}
