package app.chat4

import androidx.lifecycle.withStarted
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.ChatOptionsFragment

/** Removes a single member from the chat. */
class RemoveMemberAction(
    private val fragment: ChatOptionsFragment,
    private val memberId: String,
) {
    suspend operator fun invoke() {
        // The removal runs immediately; only the error display waits on the lifecycle.
        val result = fragment.viewModel.removeChannelMember(memberId)
        // Success shows nothing; only a failed result produces a snackbar.
        if (result.isFailure) {
            // The error is shown once the fragment is at least started.
            fragment.lifecycle.withStarted {
                Snackbar
                    .make(
                        fragment.binding!!.root,
                        fragment.getString(R.string.failed_to_remove_member),
                        Snackbar.LENGTH_SHORT
                    ).show()
            }
        }
    }
}
