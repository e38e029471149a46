/*
 * Leaves the channel through the view model and reports the outcome in a snackbar. A successful
 * leave also clears the back stack through the chat screen and restarts the main activity on its
 * "chats" target, while a failed one keeps the user here.
 */
package app.chat4

import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.chat.ChatOptionsFragment

/** Leaves the chat and navigates away. */
class LeaveChatAction(
    private val fragment: ChatOptionsFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel.leaveChannel().onSuccess {
            Snackbar
                .make(
                    fragment.binding!!.root,
                    R.string.snackbar_left_group_chat,
                    Snackbar.LENGTH_SHORT
                ).show()
            // Inclusive pop: the chat screen the user just left is removed along with everything
            // above it.
            fragment.findNavController().popBackStack(R.id.chatFragment, true)
            val intent = MainActivity.IntentFactory.createIntent(fragment.requireContext(), "chats", null)
            fragment.startActivity(intent)
        }.onFailure {
            Snackbar
                .make(
                    fragment.binding!!.root,
                    R.string.snackbar_failed_to_leave_group_chat,
                    Snackbar.LENGTH_SHORT
                ).show()
        }
    }
}
