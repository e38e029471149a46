/*
 * Tells DiffUtil how the adapter's current entries map onto a new list, so only changed rows are
 * rebound. Entries of different classes never match; headers match by Instant equality and
 * messages by message.uuid. Content equality for messages also depends on the next entry's sender,
 * on selection and read or delivered state for outgoing messages, on text and time fields,
 * reactions and attachments.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.recyclerview.widget.DiffUtil
import app.chat.message.ChatMessageGroup as ChatMessageComposite
import java.time.Instant

/**
 * Old list is adapter.items, counted by getOldListSize(). New list is newItems, counted by getNewListSize().
 */
class ItemDiffCallback(val adapter: ChatMessageAdapter, val newItems: List<ChatMessageAdapter.AdapterItem<*>>) :
    DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return adapter.items.size
    }

    override fun areItemsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        val oldItem = adapter.items[oldItemPos]
        val newItem = newItems[newItemPos]
        // A header and a message can sit at the same positions; differing runtime classes rule out
        // a match and keep the casts below from failing.
        if (oldItem.value.javaClass != newItem.value.javaClass)
            return false

        when (val oldValue = oldItem.value) {
            is Instant -> {
                val newInstant = newItem.value as Instant
                return oldValue == newInstant
            }

            is ChatMessageComposite -> {
                val newItemGroup = newItem.value as ChatMessageComposite
                // A message keeps its identity through edits as long as uuid stays, so DiffUtil
                // rebinds it rather than removing and inserting it.
                return oldValue.message.uuid == newItemGroup.message.uuid
            }

            else -> {
                throw IllegalStateException("Unhandled Item Type " + oldValue::class.java.simpleName)
            }
        }

    }

    override fun areContentsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        val oldItem = adapter.items[oldItemPos]
        val newItem = newItems[newItemPos]
        if (oldItem.value.javaClass != newItem.value.javaClass)
            return false

        when (val oldValue = oldItem.value) {
            is Instant -> {
                val newInstant = newItem.value as Instant
                return oldValue == newInstant
            }

            is ChatMessageComposite -> {
                val newItemGroup = newItem.value as ChatMessageComposite

                // Checks, in each list, whether the entry below shares this message's sender; e.g.
                // a message followed by another from the same sender in the old list but by a
                // header in the new one counts as changed.
                val oldIsSender = adapter.isSenderAt(adapter.items, oldItemPos + 1, oldValue.message.from)
                val newIsSender = adapter.isSenderAt(newItems, newItemPos + 1, newItemGroup.message.from)
                if (oldIsSender != newIsSender)
                    return false

                // Selection and receipt state are checked only for messages sent by currentUserId,
                // both computed against the adapter's current memberIds.
                if (adapter.currentUserId == newItemGroup.message.from) {
                    // selected state
                    if (oldValue.selected != newItemGroup.selected) {
                        return false
                    }

                    // message sent by us, show delivered or read
                    val newReadByAll = newItemGroup.readByAll(adapter.memberIds)
                    if (newReadByAll != oldValue.readByAll(adapter.memberIds))
                        return false
                    // When both are read by all, a change in delivery is ignored; delivery matters
                    // only while the message is not read by all.
                    if (!newReadByAll) {
                        val newDeliveredToAll = newItemGroup.deliveredToAll(adapter.memberIds)
                        if (newDeliveredToAll != oldValue.deliveredToAll(adapter.memberIds))
                            return false
                    }
                }

                if (oldValue.message.content != newItemGroup.message.content
                    || oldValue.message.time != newItemGroup.message.time
                    || oldValue.message.modifiedTime != newItemGroup.message.modifiedTime
                    || oldValue.message.readTime != newItemGroup.message.readTime
                )
                    return false

                oldValue.reactions.toMutableList()
                newItemGroup.reactions.toMutableList()
                if (oldValue.reactions != newItemGroup.reactions)
                    return false

                if (oldValue.fileAttachments.size != newItemGroup.fileAttachments.size)
                    return false

                // Attachments are matched pairwise by index with isSameAs, so the same files in a
                // different order count as changed.
                for (i in oldValue.fileAttachments.indices) {
                    val oldFile = oldValue.fileAttachments[i]
                    val newFile = newItemGroup.fileAttachments[i]
                    if (!oldFile.isSameAs(newFile))
                        return false
                }

                return true
            }

            else -> {
                throw IllegalStateException("Unhandled Item Type " + oldValue::class.java.simpleName)
            }
        }

    }
}
