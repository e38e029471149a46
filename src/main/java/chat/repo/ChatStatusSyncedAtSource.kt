/*
 * Builds a flow of chat availability that reloads from the repository's preferences when
 * preference keys change. Key-change events pass through KeyChangedFilterFlow and then
 * KeyChangedMapFlow. On start, an initial emission for "chat_status_synced_at" is prepended, so a
 * collector gets a value without waiting for a change.
 */
package chat.repo

import app.chat3.ChatAvailability
import app.prefs.ChatAvailabilityLoader
import app.prefs.InitialLoadEmitter2
import app.prefs.KeyChangedFilterFlow
import app.prefs.KeyChangedMapFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class ChatStatusSyncedAtSource(val repository: ChatRepository) : Function0<Flow<ChatAvailability?>> {
   @OptIn(ExperimentalCoroutinesApi::class)
   override fun invoke(): Flow<ChatAvailability?> {
      val preferences = repository.preferences
      return KeyChangedMapFlow(
         KeyChangedFilterFlow(preferences.prefChangedKeyFlow)
            .onStart { InitialLoadEmitter2("chat_status_synced_at")(this) }
      )
         .buffer(Channel.CONFLATED)
         .transformLatest(
            { emit(ChatAvailabilityLoader(preferences)(it)) }
         )
   }
}
