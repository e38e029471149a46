package app.chat4

import androidx.lifecycle.withStarted
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.ChatOptionsFragment

/** Persists the muted state through the view model's chat repository. */
class SetChatMutedAction(
    private val fragment: ChatOptionsFragment,
    private val muted: Boolean,
) {
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        val chatType = viewModel.chatType
        val chatId = viewModel.chatId
        // muted picks the call: true mutes, false unmutes, both with the same type and id.
        val success = if (muted) {
            viewModel.chatRepository.muteChat(chatType, chatId)
        } else {
            viewModel.chatRepository.unmuteChat(chatType, chatId)
        }
        // Both calls report a Boolean rather than a Result; only false shows a snackbar, and
        // success is silent.
        if (!success) {
            // The error is shown once the fragment is at least started.
            fragment.lifecycle.withStarted {
                Snackbar
                    .make(fragment.binding!!.root, R.string.snackbar_failed_update, Snackbar.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
