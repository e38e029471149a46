/*
 * Requests the status of one chat and returns the parsed response body, which Retrofit gives as
 * null for an unsuccessful response.
 */
package chat.repo

import app.chat3.ChatAvailability

class GetChatAvailabilityAction(
   val repository: ChatRepository,
   val chatId: String
) {

   suspend fun invokeSuspend(unit: Any?): ChatAvailability? {
      return repository.yaypiService
         .getChatStatus(chatId)
         .body()
   }
}
