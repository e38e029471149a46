/*
 * Stores a read receipt for the target user and chat up to the given readUntil value through the
 * chat DAO.
 */
package chat.repo

import kotlinx.coroutines.CoroutineScope

class MarkReadUntilBlockingLambda(
  private val repository: ChatRepository,
  private val targetUserId: String,
  private val chatId: String,
  private val readUntil: Long
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    repository.chatDao.saveReceipt(targetUserId, chatId, readUntil)
  }

}
