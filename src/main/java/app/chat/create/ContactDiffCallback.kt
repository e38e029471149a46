/*
 * Tells DiffUtil how the adapter's current contacts differ from newItems. The old list is read
 * live from the adapter's contacts on every call, so that list must still hold the previous rows
 * while the diff runs. Rows match by uuid and count as unchanged when sortName and avatar are
 * equal.
 */
package app.chat.create

import androidx.recyclerview.widget.DiffUtil
import com.beldavio.android_app.ui.chat.create.ContactListAdapter

internal class ContactDiffCallback(
    private val viewModel: ContactListAdapter,
    private val newItems: List<ChatContactItem>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = viewModel.contacts[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.sortName == newItem.sortName &&
            oldItem.avatar == newItem.avatar
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = viewModel.contacts[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.uuid == newItem.uuid
    }

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = viewModel.contacts.size
}
