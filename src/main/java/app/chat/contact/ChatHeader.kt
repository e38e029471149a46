/*
 * Derives a chat header's title, subtitle, last-activity time and mute flag from a thread, an
 * optional group message and an optional member message.
 */
package app.chat.contact

import app.chat.message.ChatMessageGroup
import app.chat.message.MessageWithGroup
import java.time.Instant
import java.util.Locale

class ChatHeader(
    val thread: ChatThread,
    val group: ChatMessageGroup?,
    val member: MessageWithGroup?,
    val contact: ChatContact?,
    val groupState: ChatGroupState?,
) {
    lateinit var members: ArrayList<ChatContact>

    fun getLastActiveAt(): Instant? {
        // Prefers the thread's own last message time, else the group message's time.
        return thread.lastMessageAt ?: group?.message?.time
    }
    fun getTitle(): String? {
        return if (member != null) member.chatGroup.name else if (thread.isThread) null else thread.name
    }
    fun getSubtitle(): String? {
        return member?.run {
            // Example: group Design with content Hi gives Design | Hi; a null content prints as
            // null.
            String.format(
                Locale.getDefault(),
                "%s | %s",
                chatGroup.name,
                message?.content
            )
        }
            ?: if (thread.isThread) null else thread.name
    }

    val isMuted: Boolean
        get() = (member != null && member.chatGroup.isMuted) || thread.isMuted
}
