/*
 * Shows an account picker over the chat overview that lists the repository's local users. Picking
 * an account stores its uuid as the current user in preferences. A null pick opens the accounts
 * screen instead.
 */
package app.chat4

import android.content.Intent
import androidx.core.os.bundleOf
import app.accounts.AccountSelectDialogFragment
import app.data.users2.UserAccount
import com.beldavio.android_app.ui.chat.ChatOverviewFragment
import com.beldavio.android_app.ui.settings.accounts.AccountsViewActivity

class AccountSelectCoroutine(private val fragment: ChatOverviewFragment) {

    class AccountSelectListener(
        private val fragment: ChatOverviewFragment
    ) : AccountSelectDialogFragment.AccountClickListener {
        override fun onAccountSelected(account: UserAccount?) {
            // A null account is the signal to manage accounts rather than switch.
            if (account != null) {
                fragment.viewModel.userRepository.preferences.setUserUuid(account.uuid)
            } else {
                fragment.startActivity(
                    Intent(fragment.requireContext(), AccountsViewActivity::class.java)
                )
            }
        }
    }

    suspend fun showAccountSelect() {
        // This suspends while local users load, so the dialog is only built and shown after the
        // list is ready.
        val repoSources = fragment.viewModel.userRepository.getLocalUsers()

        AccountSelectDialogFragment().apply {
            // The users are copied into an ArrayList and stored under the "sources" key.
            arguments = bundleOf("sources" to ArrayList(repoSources))
            listener = AccountSelectListener(fragment)
        }.show(fragment.childFragmentManager, "account_select")
    }
}
