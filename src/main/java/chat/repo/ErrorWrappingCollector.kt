/*
 * Adapts a collector of plain conversations to one of Resource values: each emitted conversation
 * is forwarded as an error resource carrying the same fixed throwable.
 */
package chat.repo

import app.chat.contact.ChatConversation
import app.resource.Resource2 as Resource
import kotlinx.coroutines.flow.FlowCollector

class ErrorWrappingCollector(
   val upstream: FlowCollector<Resource<ChatConversation?>>,
   val error: Throwable
) : FlowCollector<ChatConversation?> {
   override suspend fun emit(value: ChatConversation?) {
      upstream.emit(Resource.error(value, error))
   }
}
