/*
 * Deletes the channel through the view model. On success it shows a snackbar, pops the back stack
 * through the chat screen and opens the main activity on "chats". On failure it shows an error
 * snackbar and stays on the screen.
 */
package app.chat4

import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.chat.ChatOptionsFragment

/** Deletes the chat and navigates away. */
class DeleteChatAction(
    private val fragment: ChatOptionsFragment,
) {
    suspend operator fun invoke() {
        fragment.viewModel.deleteChannel().onSuccess {
            Snackbar
                .make(
                    fragment.binding!!.root,
                    R.string.snackbar_deleted_group_chat,
                    Snackbar.LENGTH_SHORT
                ).show()
            // Passing true also removes the chat screen itself, so the deleted chat is not left on
            // the back stack.
            fragment.findNavController().popBackStack(R.id.chatFragment, true)
            val intent = MainActivity.IntentFactory.createIntent(fragment.requireContext(), "chats", null)
            fragment.startActivity(intent)
        }.onFailure {
            Snackbar
                .make(
                    fragment.binding!!.root,
                    R.string.snackbar_failed_to_delete_group_chat,
                    Snackbar.LENGTH_SHORT
                ).show()
        }
    }
}
