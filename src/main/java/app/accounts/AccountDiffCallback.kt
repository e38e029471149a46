/*
 * Computes row differences for an account list adapter by comparing the adapter's current accounts
 * with a new list for DiffUtil. Rows match by uuid and count as unchanged when both display name
 * and email are equal.
 */
package app.accounts

import androidx.recyclerview.widget.DiffUtil
import app.data.users2.UserAccount
import com.beldavio.android_app.ui.settings.accounts.AccountListAdapter

class AccountDiffCallback(
    private val accountListAdapter: AccountListAdapter,
    private val newAccounts: List<UserAccount>
): DiffUtil.Callback() {

    /**
     * The old list is read live from the adapter, so the diff must be calculated before the
     * adapter's list is replaced.
     */
    override fun getOldListSize(): Int {
        return accountListAdapter.accounts.size
    }

    override fun getNewListSize(): Int {
        return newAccounts.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAccount = accountListAdapter.accounts[oldItemPosition]
        val newAccount = newAccounts[newItemPosition]
        return oldAccount.uuid == newAccount.uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAccount = accountListAdapter.accounts[oldItemPosition]
        val newAccount = newAccounts[newItemPosition]
        return oldAccount.displayName == newAccount.displayName && oldAccount.email == newAccount.email
    }

}
