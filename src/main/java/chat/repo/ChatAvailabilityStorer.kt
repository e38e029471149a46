/*
 * Records a chat availability snapshot: it keeps the snapshot in a field, writes its available and
 * enabled flags to the repository's preferences, then stores the current time in milliseconds as
 * the sync time.
 */
package chat.repo

import app.chat3.ChatAvailability

class ChatAvailabilityStorer(val repository: ChatRepository) {

   lateinit var chatAvailability: ChatAvailability

   suspend fun invoke(
      chatAvailability: ChatAvailability,
      previous: ChatAvailability?
   ) {
      this.chatAvailability = chatAvailability

      val preferences = repository.preferences
      preferences.putBoolean("chat_available", chatAvailability.isChatAvailable())
      preferences.putBoolean("chat_enabled", chatAvailability.isChatEnabled())
      preferences.setChatStatusSyncedAt(System.currentTimeMillis())
   }
}
