/*
 * Decides whether an availability snapshot needs refreshing. It does when the snapshot is null,
 * when chat is not both available and enabled, or when more than one minute, as measured by
 * elapsedSince, has passed since its sync time. The argument is kept in a field.
 */
package chat.repo

import app.chat3.ChatAvailability
import app.chat2.elapsedSince
import java.util.concurrent.TimeUnit

class IsAvailabilityStale {
   var chatAvailability: ChatAvailability? = null

   suspend operator fun invoke(chatAvailability: ChatAvailability?): Boolean {
      this.chatAvailability = chatAvailability
      return (chatAvailability == null) ||
         !(chatAvailability.isChatAvailable() && chatAvailability.isChatEnabled()) ||
         chatAvailability.getSyncedAt().elapsedSince(TimeUnit.MINUTES) > 1
   }
}
