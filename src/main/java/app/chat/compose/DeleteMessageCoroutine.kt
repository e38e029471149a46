/*
 * Deletes a message through the chat repository. Any exception is logged and shown as a short
 * snackbar instead of reaching the caller.
 */
package app.chat.compose

import android.util.Log
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import app.chat2.Logger2

suspend fun deleteMessage(fragment: ChatViewFragment, messageId: String)  {
    try {
        fragment.viewModel.chatRepository.deleteMessage(messageId)
    } catch (e: Exception) {
        Logger2.log(Log.ERROR, "ChatViewFragment", "Failed to delete message $messageId: $e")
        // This needs the view binding to be present.
        Snackbar.make(fragment.binding!!.emojiPanel, R.string.message_deletion_failed_error, Snackbar.LENGTH_SHORT).show()
    }
}
