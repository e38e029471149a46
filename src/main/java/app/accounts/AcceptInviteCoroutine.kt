/*
 * Accepts one pending invite for the fragment's screen. It shows progress, then asks the
 * fragment's PendingInvitesViewModel to accept the invite by its uuid. On success it shows a
 * confirmation snackbar and pops the back stack. On failure it logs the error, hides progress and
 * shows an error snackbar.
 */
package app.accounts

import com.beldavio.android_app.R
import com.beldavio.android_app.ui.settings.accounts.PendingInvitesFragment
import app.request.AccountInfo
import app.chat2.Logger2
import com.google.android.material.snackbar.Snackbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController

class AcceptInviteCoroutine(private val fragment: PendingInvitesFragment, private val invite: AccountInfo) {

    suspend fun invokeSuspend() {
        PendingInvitesFragment.showProgress(fragment)
        val viewModel = fragment.viewModelDelegate.value as PendingInvitesViewModel
        // The invite's uuid must be non-null, because the !! throws otherwise; the outcome is then
        // branched on Result.isSuccess.
        val result = viewModel.acceptInvite(invite.uuid!!)
        if (result.isSuccess) {
            val binding = fragment._binding!!
            val snackbar: Snackbar = Snackbar.make(binding.root as CoordinatorLayout, fragment.getString(R.string.invite_accepted), Snackbar.LENGTH_SHORT)
            snackbar.show()
            // Pops back to a fixed destination, keeping that destination on the stack since
            // inclusive is false.
            fragment.findNavController().popBackStack(2131361856, false)
        } else {
            // Logs the failure's exception, or null if the Result holds none, before restoring the
            // UI on this branch only.
            Logger2.log(3, "PendingInvitesFragment", "acceptInvite(): error=${result.exceptionOrNull()}")
            PendingInvitesFragment.hideProgress(fragment)
            val binding = fragment._binding!!
            val snackbar: Snackbar = Snackbar.make(binding.root as CoordinatorLayout, fragment.getString(R.string.error), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

}
