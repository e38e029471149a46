/*
 * Takes content that the keyboard commits, such as an image, and reads it into a FileAttachment on
 * the IO dispatcher. It then shows that attachment as a file preview in the fragment. The read
 * permission is released after reading, even if the read fails. Any failure becomes a snackbar,
 * shown once the fragment is at least started.
 */
package app.chat.compose

import android.content.Context
import android.os.Build
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.withStarted
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.bifrost.messages.FileAttachment
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InputContentSender(
    flags: Int,
    contentInfo: InputContentInfoCompat,
    fragment: ChatViewFragment,
    context: Context
) {
    val files = mutableListOf<FileAttachment>()
    try {
        // Permission is requested only on API 25 and later, and only when the keyboard's flags
        // grant read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
            && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            contentInfo.requestPermission()
        }

        withContext(Dispatchers.IO) {
            try {
                val contentResolver = context.contentResolver
                val fileUri = contentInfo.contentUri
                files.add(FileUtils.getFileContent(contentResolver, fileUri))
            } finally {
                contentInfo.releasePermission()
            }
        }

        fragment.showFilePreviews(files)

    } catch (e: Exception) {
        fragment.withStarted {
            // A file that is too large gets its own message. Every other error is reported as an
            // unsupported type.
            val errorRes = when (e) {
                is FileUtils.FileTooLargeException -> R.string.upload_file_too_large_error
                else -> R.string.upload_file_unsupported_type_error
            }
            Snackbar.make(fragment.binding!!.emojiPanel, errorRes, Snackbar.LENGTH_SHORT).show()
        }
    }
}
