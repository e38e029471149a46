/*
 * Holds state for a suspended message download. Resuming stores the given result, sets the sign
 * bit of label, and calls the repository's downloadMessage with null for both arguments.
 */
package chat.repo

import java.io.Serializable

class DownloadMessageContinuation(
   val repository: ChatRepository
) {

   var label = 0

   var result: Any? = null
   var savedResult: Any? = null

   var messageId: String? = null
   var channelId: String? = null

   suspend fun invokeSuspend(r: Any?): Result<Serializable?> {
      result = r
      // Marks the continuation as resumed
      label = label or Int.MIN_VALUE
      return repository.downloadMessage(null, null)
   }
}
