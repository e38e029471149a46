/*
 * Wraps a DAO query as a no-argument function; each call returns a fresh stream bound to the user
 * id given at construction.
 */
package chat.repo

import app.chat.contact.ChatThread
import kotlinx.coroutines.flow.Flow

class GetUserLambda(
  private val repository: ChatRepository,
  private val userId: String
) : () -> Flow<List<ChatThread>> {
  /**
   * The stored channels this user may join.
   */
  override fun invoke(): Flow<List<ChatThread>> {
    return repository.chatDao.observeJoinableChannels(userId)
  }
}
