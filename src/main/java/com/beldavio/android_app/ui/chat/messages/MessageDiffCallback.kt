/*
 * Diffs the adapter's items against themselves, position by position, to refresh only outgoing
 * messages whose read or delivered state differs between adapter.memberIds and the memberIds given
 * here. Headers and incoming messages always report unchanged.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.recyclerview.widget.DiffUtil
import app.chat.message.ChatMessageGroup as ChatMessageComposite
import java.time.Instant

class MessageDiffCallback(val adapter: ChatMessageAdapter, val memberIds: Set<String>) :
    DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return adapter.items.size
    }

    override fun getOldListSize(): Int {
        return adapter.items.size
    }

    override fun areItemsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        // Both lists are the same items, so identity is just equal position and nothing moves.
        return oldItemPos == newItemPos
    }

    override fun areContentsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        if (oldItemPos != newItemPos)
            return false

        // Contents is the same if the read status of all items doesn't change
        val item = adapter.items[oldItemPos]
        when (val oldMessage = item.value) {
            is Instant -> return true
            is ChatMessageComposite -> {
                if (adapter.currentUserId == oldMessage.message.from) {
                    // message sent by us, show delivered or read
                    val readByAll = oldMessage.readByAll(adapter.memberIds)
                    // The same message is judged twice, once against adapter.memberIds and once
                    // against memberIds; any difference in readByAll or deliveredToAll makes it
                    // rebind.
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
