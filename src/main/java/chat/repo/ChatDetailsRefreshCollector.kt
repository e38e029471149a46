/*
 * Wraps each nullable conversation it receives in Resource2.success and forwards it to the
 * downstream collector, one emission per value.
 */
package chat.repo

import app.chat.contact.ChatConversation
import app.resource.Resource2
import kotlinx.coroutines.flow.FlowCollector

class ChatDetailsRefreshCollector(
  private val downstream: FlowCollector<Resource2<ChatConversation?>>
) : FlowCollector<ChatConversation?> {
  override suspend fun emit(value: ChatConversation?) {
    downstream.emit(Resource2.success(value))
  }
}
