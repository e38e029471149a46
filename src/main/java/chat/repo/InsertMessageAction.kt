package chat.repo

import app.chat.message.ChatMessageBundle

class InsertMessageAction(
   val repository: ChatRepository,
   val message: ChatMessageBundle
) {
   suspend fun invokeSuspend(unit: Any?) {
      // Wraps the single message in a list for the batch DAO call.
      repository.chatDao.syncPending(listOf(message))
   }
}
