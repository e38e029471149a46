/*
 * A no-argument function returning the chat DAO's observable conversation stream for the chat id
 * fixed at construction.
 */
package chat.repo

import app.chat.contact.ChatConversation
import kotlinx.coroutines.flow.Flow

class ChatRepositoryChatFetcher(
  private val repository: ChatRepository,
  private val chatId: String
) : () -> Flow<ChatConversation?> {
  override fun invoke(): Flow<ChatConversation?> {
    return repository.chatDao.observeConversation(chatId)
  }
}
