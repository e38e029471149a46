/*
 * Adapts a stream of nullable conversations into a downstream collector, wrapping each value as a
 * successful Resource2.
 */
package chat.repo

import app.chat.contact.ChatConversation
import app.resource.Resource2
import kotlinx.coroutines.flow.FlowCollector

class ChatDetailsCollector(
  private val downstream: FlowCollector<Resource2<ChatConversation?>>
) : FlowCollector<ChatConversation?> {
  override suspend fun emit(value: ChatConversation?) {
    downstream.emit(Resource2.success(value))
  }
}
