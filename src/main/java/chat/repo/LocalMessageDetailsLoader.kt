/*
 * Joins messages with their stored conversations and sender contacts into ChatMessageGroup
 * objects. It uses two batched DAO lookups keyed by the distinct chat ids and sender ids.
 */
package chat.repo

import app.chat.message.ChatMessage
import app.chat.message.ChatMessageGroup

class LocalMessageDetailsLoader(
   val messages: List<ChatMessage>,
   val repository: ChatRepository
) {

   suspend operator fun invoke(): List<ChatMessageGroup> {

      // Returning early avoids DAO queries with empty id sets.
      if (messages.isEmpty()) return emptyList()

      val chatIds = HashSet<String>().apply {
         for (message in messages) {
            add(message.chatId)
         }
      }

      val fromIds = HashSet<String>().apply {
         for (message in messages) {
            add(message.from)
         }
      }

      val chatGroups = repository.chatDao.getConversations(chatIds)
         .associateBy { it.uuid }

      val contacts = repository.chatContactDao.getContactsWithUuid(fromIds)
         .associateBy { it.uuid }


      return ArrayList<ChatMessageGroup>().apply {
         for (msg in messages) {

            val chatGroup = ChatMessageGroup(msg)

            // A message whose conversation is not found is dropped, while a missing contact only
            // leaves contact null. The input order of the kept messages is preserved.
            chatGroup.chatGroup = (chatGroups[msg.chatId] ?: continue)
            chatGroup.contact = contacts[msg.from]

            add(chatGroup)
         }
      }

   }

}
