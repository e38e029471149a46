package app.accounts

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.data.users2.UserAccount
import com.beldavio.android_app.ui.settings.accounts.AccountsViewFragment
import com.beldavio.android_app.ui.settings.deviceKey
import kotlinx.coroutines.launch

/**
 * The positive button of AccountsViewFragment's "remove account" dialog (kind 0, the only kind):
 * signs this device out of the user's account on the server and drops the account from the
 * device, so it leaves the list.
 */
class RemoveInviteClickListener(
    private val fragment: AccountsViewFragment,
    private val kind: Int,
    private val user: UserAccount,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = ViewModelProvider(fragment, fragment.viewModelFactory)[AccountsViewModel::class.java]
        fragment.lifecycleScope.launch {
            viewModel.repository.syncUser(user.uuid, user.deviceKey, true)
        }
    }
}
