/*
 * Bundles a thread with its optional group, contact and message groups for a chat screen, keeping
 * the messages in forward order, in reversed order and as a state flow.
 */
package app.chat.contact

import app.chat.message.ChatMessageGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChatConversation(
    val thread: ChatThread,
    val group: ChatMessageGroup?,
    val contact: ChatContact?,
    _messages: List<ChatMessageGroup>,
) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var members: ArrayList<ChatContact>
    val messages: List<ChatMessageGroup> = _messages

    /** The messages as state, as the chat screen and its view model read them. */
    val messageFlow: StateFlow<List<ChatMessageGroup>> = MutableStateFlow(messages)
    val reversedMessages: List<ChatMessageGroup> by lazy { messages.reversed() }
    val cache: HashMap<Any, Any?> = HashMap()

    fun getName(): String? {
        // A group's name wins; otherwise a thread-type thread has no name, and toString then gives
        // empty text.
        return if (group != null) group.chatGroup.name else if (thread.isThread) null else thread.name
    }

    override fun toString(): String {
        return getName() ?: ""
    }
}
