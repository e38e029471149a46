package app.chat.compose

import android.content.Context
import android.os.Bundle
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.lifecycleScope
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import kotlinx.coroutines.launch

/**
 * Content the keyboard inserts into the chat input (images, GIFs) becomes a file preview, read by
 * [InputContentSender] in the fragment's scope.
 */
class InputContentListener(
    private val fragment: ChatViewFragment,
    private val context: Context,
) : InputConnectionCompat.OnCommitContentListener {
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        fragment.lifecycleScope.launch {
            InputContentSender(flags, inputContentInfo, fragment, context)
        }
        return true
    }
}
