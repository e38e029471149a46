/*
 * Feeds a RecyclerView from items, a flat list whose entries are either ChatMessageComposite
 * messages or Instant day headers. getItemViewType turns each entry into a code,
 * onCreateViewHolder builds the matching outgoing, incoming or header holder, and onBindViewHolder
 * fills it and passes along the entry below. Clicks return from MessageViewHolder by position and
 * reach the listener only for messages. The diff callbacks read items, memberIds and isSenderAt
 * directly.
 */
package com.beldavio.android_app.ui.chat.messages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ChatMessageGroup as ChatMessageComposite
import app.chat.message.FileAttachment
import app.ui.binding.ItemDateHeaderBinding
import app.chat2.DateTimeUtils
import java.time.Instant

class ChatMessageAdapter(
    val currentUserId: String,
    val conversationId: String,
    val context: Context,
    val listener: OnMessageActionListener?
) : RecyclerView.Adapter<MessageViewHolder<*>>(), MessageViewHolder.ItemClickListener {

    val selectionEnabled = true
    var selectedMessageId: String? = null

    /**
     * Handed to outgoing holders on bind and used by both diff callbacks when judging read and
     * delivered status.
     */
    var memberIds: Set<String> = HashSet()

    interface OnMessageActionListener {
        fun onMessageClick(view: View, message: ChatMessageComposite)
        fun onMessageLongClick(view: View, message: ChatMessageComposite)
    }

    /**
     * value must be a ChatMessageComposite or an Instant, or view typing and diffing throw; id may
     * be null and is what selection and findPositionById match on.
     */
    class AdapterItem<T:Any>(val value: T, val id: String?)
    /**
     * ItemDiffCallback reads this as the old list, so it must still hold the previous entries
     * while a diff is computed.
     */
    var items = ArrayList<AdapterItem<*>>()

    var participantsById: Map<String, FileAttachment> = HashMap()

    /**
     * True only for a message entry at pos whose sender equals uid; a header or a pos at or past
     * the end gives false. ItemDiffCallback passes pos + 1 to check the next entry's sender.
     */
    fun isSenderAt(items: List<AdapterItem<*>>, pos: Int, uid: String?): Boolean {
        if (pos < items.size) {
            val value = items[pos].value
            if (value is ChatMessageComposite)
                return uid == value.message.from
        }
        return false
    }

    /**
     * The sign gives direction: negative for messages from currentUserId, positive for others, 0
     * for headers. Magnitude 2 means attachments or a quote. onCreateViewHolder accepts exactly these five codes.
     */
    override fun getItemViewType(position: Int): Int {
        val value = items[position].value
        return when (value) {
            is ChatMessageComposite -> {
                val isSender = value.message.from == currentUserId
                if (isSender) {
                    // outgoing message
                    if (value.fileAttachments.isNotEmpty() || value.quote != null)
                        -2 else -1
                } else {
                    // incoming message
                    if (value.fileAttachments.isNotEmpty() || value.quote != null)
                        2 else 1
                }

            }
            is Instant -> 0
            else -> {
                throw IllegalStateException("Unexpected item type in list")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder<*> {
        val uid = currentUserId
        val ctx = context
        val holder: MessageViewHolder<*>
        when (viewType) {
            -2 -> {
                // outgoing message with files
                val view = LayoutInflater.from(ctx).inflate(2131558520, parent, false)
                // Both outgoing codes build the same holder class with currentUserId; only the
                // inflated layout differs.
                holder = ChatMessageOutViewHolder(view, this, uid)
            }
            -1 -> {
                // outgoing message
                val view = LayoutInflater.from(ctx).inflate(2131558519, parent, false)
                holder = ChatMessageOutViewHolder(view, this, uid)
            }

            0 -> {
                val binding = ItemDateHeaderBinding.bind(LayoutInflater.from(ctx).inflate(2131558516, parent, false))
                holder = DateHeaderViewHolder(binding, this)
            }

            1 -> {
                // incoming message
                val view = LayoutInflater.from(ctx).inflate(2131558517, parent, false)
                holder = ChatMessageInViewHolder(view, this, uid, conversationId)
            }

            2 -> {
                // incoming message with files
                val view = LayoutInflater.from(ctx).inflate(2131558518, parent, false)
                holder = ChatMessageInViewHolder(view, this, uid, conversationId)
            }

            else -> {
                throw IllegalStateException("Invalid view type ${viewType}")
            }
        }

        return holder
    }

    override fun onViewAttachedToWindow(holder: MessageViewHolder<*>) {
    }

    override fun onViewDetachedFromWindow(holder: MessageViewHolder<*>) {
        holder.onDetached()
    }

    override fun onViewRecycled(holder: MessageViewHolder<*>) {
        holder.onRecycled()
    }

    override fun onBindViewHolder(holder: MessageViewHolder<*>, pos: Int) {
        val item = items[pos]

        val nextItem = if (items.size > pos + 1) items[pos + 1] else null

        when (holder) {
            is ChatMessageViewHolder -> {
                val message = item.value as ChatMessageComposite
                for (attachment in message.fileAttachments) {
                    // Rewrites complete on the attachment objects at every bind: true only when
                    // participantsById has fileUuid as a key, so an attachment absent from the map
                    // is marked incomplete again.
                    attachment.complete = participantsById.containsKey(attachment.fileUuid)
                }
                (holder as? ChatMessageOutViewHolder)?.memberIds = memberIds
                holder.bindMessage(message, nextItem)
            }
            is DateHeaderViewHolder -> {
                holder.binding.date.text = DateTimeUtils
                    .formatDayLabel(holder.binding.date.context,
                        item.value as Instant)
            }
            else -> {
                throw IllegalStateException("Unsupported ViewHolder type ${holder.javaClass}")
            }
        }

        // A null selectedMessageId selects nothing, even for entries whose id is null; otherwise
        // only the entry with the equal id is marked selected, and every other rebound view is
        // cleared.
        holder.itemView.isSelected = selectedMessageId != null && item.id == selectedMessageId
    }

    /**
     * Linear scan returning the first index whose id equals id, or -1 for a null or unknown id;
     * e.g. ids [null, "a", "b"] and "b" give 2.
     */
    fun findPositionById(id: String?): Int {
        if (id == null)
            return -1

        for (i in items.indices) {
            val item = items[i]
            if (id == item.id) {
                return i
            }
        }

        return -1
    }

    override fun onItemClick(view: View, position: Int) {
        // Clicks are dropped with no listener, at NO_POSITION, and on headers, which the when
        // leaves unmatched.
        val listener = listener ?: return
        if (position == RecyclerView.NO_POSITION)
            return

        val item = items[position]
        when (val value = item.value) {
            is ChatMessageComposite -> {
                listener.onMessageClick(view, value)
                return
            }
        }
    }

    override fun onItemLongClick(view: View, position: Int): Boolean {
        val listener = listener ?: return false
        if (position == RecyclerView.NO_POSITION)
            return false

        val item = items[position]
        when (val value = item.value) {
            is ChatMessageComposite -> {
                listener.onMessageLongClick(view, value)
                // Returning true consumes the long click only for messages; headers and a missing
                // listener return false so the view's default handling continues.
                return true
            }
        }

        return false
    }
}
