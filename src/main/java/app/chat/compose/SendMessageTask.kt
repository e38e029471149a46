package app.chat.compose

import androidx.lifecycle.withStarted
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.bifrost.messages.FileAttachment
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.utils.FileUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a message with files from the chat screen (as MessageSendListener does for the input's
 * files): a failed upload shows a snackbar once the screen is started.
 */
class SendMessageTask(
    private val fragment: ChatViewFragment,
    private val text: String,
    private val files: List<FileAttachment>,
    private val replyToUuid: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.sendFileMessage(text, files, replyToUuid).onFailure {
            fragment.withStarted {
                val errorRes = when (it) {
                    is FileUtils.FileTooLargeException -> R.string.upload_file_too_large_error
                    else -> R.string.upload_unknown_error
                }
                Snackbar.make(fragment.binding!!.emojiPanel, errorRes, Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
