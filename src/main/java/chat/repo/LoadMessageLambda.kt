/*
 * Fetches a single chat message by chat and message id from the service, returning the response's
 * data.
 */
package chat.repo

import app.chat3.Message2

class LoadMessageLambda(
  private val repository: ChatRepository,
  private val chatId: String,
  private val messageId: String
) {
  suspend operator fun invoke(): Message2 {
    return repository
      .yaypiService
      .getChatMessage(chatId, messageId)
      .data
  }
}
