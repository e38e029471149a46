/*
 * Approves the pending login through the view model and closes the host activity when the result
 * is a success.
 */
package app.settings.twofactor

import app.R
import com.google.android.material.snackbar.Snackbar

internal suspend fun TwoFactorAuthFragment.approveLoginCoroutine() {
    showLoading()
    when {
        viewModel.approveLogin().isFailure -> {
            Snackbar.make(binding!!.root, getString(R.string.error_msg_generic), Snackbar.LENGTH_LONG).show()
            // Brings back the content group that showLoading hid, so the user can try again.
            showContent()
        }

        else -> {
            requireActivity().finish()
        }
    }
}
