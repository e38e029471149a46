/*
 * Deletes the locally stored chat with this id through the chat DAO.
 */
package chat.repo

internal class DeleteLocalChatBlocking(
    private val repo: ChatRepository,
    private val chatId: String
) {
    suspend operator fun invoke() {
        repo.chatDao.deleteById(chatId)
    }
}
