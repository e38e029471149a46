/*
 * Tells DiffUtil how the adapter's current invites differ from a new list, comparing by index into
 * both lists.
 */
package app.accounts

import androidx.recyclerview.widget.DiffUtil
import app.request.AccountInfo
import com.beldavio.android_app.ui.settings.accounts.InviteListAdapter

class InvitesDiffCallback(private val adapter: InviteListAdapter, private val newItems: List<AccountInfo>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return adapter.invites.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = adapter.invites[oldItemPosition]
            val newItem = newItems[newItemPosition]

            // Two rows are the same invite when their uuids match; two null uuids also compare
            // equal.
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = adapter.invites[oldItemPosition]
            val newItem = newItems[newItemPosition]

            // Only accountName and the user's profileKey are compared, so other field changes
            // don't count as content changes; a null user on both sides compares equal.
            return (oldItem.accountName == newItem.accountName && oldItem.user?.profileKey == newItem.user?.profileKey)
        }
    }
