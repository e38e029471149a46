/*
 * Converts a message to its detailed domain form, overwrites its chat id with the stored one, and
 * applies it as a one-item DAO update.
 */
package chat.repo

import app.chat.message.ChatMessageGroup
import app.chat3.Message2

class PublishMessageLambda(
  private val repository: ChatRepository,
  private val chatId: String
) {
  suspend operator fun invoke(
    message: Message2,
    file: ChatMessageGroup
  ) {
    repository.chatDao.applyMessageUpdates(
      listOf(
        message
          .toDetailedDomain()
          .apply { this.message.chatId = chatId }
      )
    )
  }

}
