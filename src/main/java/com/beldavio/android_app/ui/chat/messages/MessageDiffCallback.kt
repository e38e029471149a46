package com.beldavio.android_app.ui.chat.messages

import androidx.recyclerview.widget.l_2
import com.beldavio.android_app.data.chat.messages.ChatMessageComposite
import java.time.Instant

/**
 * Compares the adapter's items with themselves by position. Only the read or delivered state of
 * our own messages can mark an item changed. That state is computed once with adapter.memberIds
 * and once with the memberIds given here.
 */
class MessageDiffCallback(val adapter: ChatMessageAdapter, val memberIds: Set<String>) :
    l_2.b_2() {
    override fun c(): Int {
        return adapter.items.size
    }

    override fun d(): Int {
        return adapter.items.size
    }

    override fun b(oldItemPos: Int, newItemPos: Int): Boolean {
        return oldItemPos == newItemPos
    }

    override fun a(oldItemPos: Int, newItemPos: Int): Boolean {
        if (oldItemPos != newItemPos)
            return false

        // Contents is the same if the read status of all items doesn't change
        val item = adapter.items[oldItemPos]
        when (val oldMessage = item.value) {
            is Instant -> return true
            is ChatMessageComposite -> {
                // Incoming messages and headers always count as unchanged here.
                if (adapter.currentUserId == oldMessage.message.from) {
                    // message sent by us, show delivered or read
                    val readByAll = oldMessage.readByAll(adapter.memberIds)
                    if (readByAll != oldMessage.readByAll(memberIds))
                        return false
                    val deliveredToAll = oldMessage.deliveredToAll(adapter.memberIds)
                    if (deliveredToAll != oldMessage.deliveredToAll(memberIds))
                        return false
                }

                return true
            }

            else -> {
                throw IllegalStateException("Unhandled Item Type " + oldMessage::class.java.simpleName)
            }
        }
    }
}
