package chat.repo

import app.chat.contact.ChatContacts
import kotlinx.coroutines.flow.Flow

class GetUserLambda(
  private val repository: ChatRepository,
  private val userId: String
) : () -> Flow<ChatContacts?> {
  /**
   * A flow of contacts from observeAll for this userId, which may emit null.
   */
  override fun invoke(): Flow<ChatContacts?> {
    return repository.chatDao.observeAll(userId)
  }
}
