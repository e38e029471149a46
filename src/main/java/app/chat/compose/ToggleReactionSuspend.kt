/*
 * Toggles an emoji reaction on a message group through the view model and, when that fails, shows
 * a short error snackbar anchored to the emoji panel.
 */
package app.chat.compose

import androidx.lifecycle.withStarted
import app.chat.message.ChatMessageGroup
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment

suspend fun ChatViewFragment.toggleReactionSuspend(message: ChatMessageGroup, emoji: String) {
    val result = viewModel.toggleReaction(message, emoji)
    if (result.isFailure) {
        lifecycle.withStarted { // waits until started; throws if the fragment is already destroyed
            Snackbar.make(binding!!.emojiPanel, R.string.error_ack_message, Snackbar.LENGTH_SHORT)
                .show()
        }
    }
}
