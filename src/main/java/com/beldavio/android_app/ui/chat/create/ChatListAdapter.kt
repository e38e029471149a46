/*
 * Shows chats in a RecyclerView, filling each row's title and subtitle from a SimpleChatUiModel
 * and passing row clicks to a ChatClickListener. Rows are looked up in the chats list by adapter
 * position, both when binding and when a click arrives, so the list must match what the
 * RecyclerView was last told about.
 */
package com.beldavio.android_app.ui.chat.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldavio.android_app.R
import app.chat.create.SimpleChatUiModel
import com.beldavio.android_app.app.ui.binding.ChatItemBinding

/**
 * Adapter for displaying a list of chats.
 *
 * Handles chat item binding and click events.
 *
 * @see [SimpleChatUiModel] The chat model type.
 * @see [ChatClickListener] The click listener interface.
 */
internal class ChatListAdapter(
    private val context: Context,
    private val listener: ChatClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read by position for binding, counting and clicks; assigning a new list does
     * not notify the RecyclerView by itself.
     */
    internal var chats: List<SimpleChatUiModel> = emptyList()

    inner class ChatViewHolder(
        val binding: ChatItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // A click on a holder with no current adapter position is dropped rather than used
                // to index the list.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onChatClick(it, chats[position])
                }
            }
        }
    }

    interface ChatClickListener {
        fun onChatClick(
            view: View,
            chat: SimpleChatUiModel,
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            else -> {
                // Every view type gets the same chat_item layout.
                val view =
                    LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false)

                val binding = ChatItemBinding.bind(view)

                ChatViewHolder(binding)
            }
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val chatHolder = holder as ChatViewHolder
        val chat = chats[position]

        chatHolder.binding.run {
            title.text = chat.chatName

            // A null description shows as an empty subtitle, which also clears text left from a
            // recycled row.
            subtitle.text = chat.chatDescription ?: ""
        }
    }

    override fun getItemCount() = chats.size
}
