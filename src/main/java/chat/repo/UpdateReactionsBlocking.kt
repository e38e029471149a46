/*
 * Replaces the stored reactions for one chat with the given list through the chat DAO.
 */
package chat.repo

import app.chat.message.Reaction

internal class UpdateReactionsBlocking(
    private val repo: ChatRepository,
    private val chatId: String,
    private val reactions: List<Reaction>
) {
    suspend operator fun invoke() {
        repo.chatDao.replaceReactions(chatId, reactions)
    }
}
