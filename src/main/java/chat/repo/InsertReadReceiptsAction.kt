/*
 * Inserts one read receipt per message id for the given chat in a single DAO call, each receipt
 * stamped with a new Date created during mapping.
 */
package chat.repo

import app.chat.message.MessageRead
import java.util.Date

class InsertReadReceiptsAction(
   val repository: ChatRepository,
   val chatId: String,
   val messageIds: List<String>
) {


   suspend fun invokeSuspend(unit: Any?) {

      repository.chatDao.insertReadReceipts(
         *messageIds.map { MessageRead(it, chatId, Date()) }
            .toTypedArray()
      )
   }
}
