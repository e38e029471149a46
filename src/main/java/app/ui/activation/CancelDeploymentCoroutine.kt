/*
 * Suspending job that asks the fragment's view model to cancel the deployment. On success it logs
 * at debug level and navigates to the account list; on failure it logs the exception at error
 * level and shows a short snackbar on the fragment's root view.
 */
package app.ui.activation

import android.util.Log
import androidx.navigation.fragment.findNavController
import app.R
import app.chat2.Logger2
import app.data.users2.UnitConverters
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.ui.activation.AccountPendingActivationFragment

/**
 * Coroutine to cancel account deployment.
 *
 * @property fragment the fragment that started this job.
 */
class CancelDeploymentCoroutine(
    private val fragment: AccountPendingActivationFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = fragment.viewModel.cancelDeployment()
        // Only a failed result counts as an error; any successful result leads to navigation.
        if (!result.isFailure) {
            Logger2.log(Log.DEBUG, "AccountPendingActivationFragment", "cancelDeployment()")
            fragment.findNavController().navigate(
                R.id.accountListFragment,
                null
            )
        } else {
            // The result is a failure in this branch, so exceptionOrNull() returns the exception
            // and the !! does not throw.
            UnitConverters.logWithCause(
                "cancelDeployment(): ",
                result.exceptionOrNull()!!,
                Log.ERROR,
                "AccountPendingActivationFragment"
            )
            val binding = fragment.binding
            Snackbar.make(
                binding!!.root,
                R.string.errorCancelDeployment,
                BaseTransientBottomBar.LENGTH_SHORT
            ).show()
        }
    }
}
