/*
 * Tells DiffUtil how the adapter's current chats differ from newItems, reading the old list live
 * from the adapter on each call. Rows match by chatUuid and count as unchanged when chatName and
 * avatarState are equal, so a change only in isSelected, chatDescription or chatType does not
 * rebind a row.
 */
package app.chat.create

import androidx.recyclerview.widget.DiffUtil
import com.beldavio.android_app.ui.chat.create.ChatListAdapter

internal class SimpleChatDiffCallback(
    private val viewModel: ChatListAdapter,
    private val newItems: List<SimpleChatUiModel>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = viewModel.chats[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.chatName == newItem.chatName &&
            oldItem.avatarState == newItem.avatarState
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = viewModel.chats[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.chatUuid == newItem.chatUuid
    }

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = viewModel.chats.size
}
