/*
 * Marks the given messages of one chat through the repository's local marking step.
 */
package chat.repo

class InsertDeliveryReceiptsAction(
   val repository: ChatRepository,
   val chatId: String,
   val messageIds: List<String>
) {

   suspend fun invokeSuspend(unit: Any?) {
      repository.markMessagesLocally(chatId, messageIds)
   }


}
