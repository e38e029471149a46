package app.chat.contact

import app.chat.message.ChatMessageGroup

class ChatConversation(
    val thread: ChatThread,
    val group: ChatMessageGroup?,
    val contact: ChatContact?,
    _messages: List<ChatMessageGroup>,
) {
    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var members: ArrayList<ChatContact>
    val messages: List<ChatMessageGroup> = _messages
    /**
     * Reversed once on first access, so later changes to the source list are not reflected.
     */
    val reversedMessages: List<ChatMessageGroup> by lazy { messages.reversed() }
    val cache: HashMap<Any, Any?> = HashMap()

    fun getName(): String? {
        return if (group != null) group.chatGroup.name else if (thread.isThread) null else thread.name
    }

    override fun toString(): String {
        return getName() ?: ""
    }
}
