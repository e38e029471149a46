/*
 * Stores a single message bundle by passing it as a one-element list to the DAO's batch update.
 */
package chat.repo

import app.chat.message.MessageBundle as ChatMessageBundle

class InsertMessageAction(
   val repository: ChatRepository,
   val message: ChatMessageBundle
) {
   suspend fun invokeSuspend(unit: Any?) {
      repository.chatDao.applyMessageUpdates(listOf(message))
   }
}
