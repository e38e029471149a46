/*
 * Writes an attachment's bytes to disk as either a preview file or an external media file. Both
 * are keyed by the attachment's fileUuid and its mime type or default.
 */
package chat.repo

import android.content.Context
import app.chat.message.FileAttachment
import com.beldavio.android_app.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import java.io.FileNotFoundException
import java.io.FileOutputStream

internal class SaveFileContentToDiskFile(
    private val isPreview: Boolean,
    private val context: Context,
    private val attachment: FileAttachment,
    private val byteArray: ByteArray,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Preview files come from getPreviewFile, and full files come from getExternalMediaFile
        // with a null subdirectory.
        val targetFile = if (isPreview) {
            FileUtils.getPreviewFile(context, attachment.getMimeTypeOrDefault(), attachment.fileUuid)
        } else {
            FileUtils.getExternalMediaFile(context, attachment.getMimeTypeOrDefault(), null, attachment.fileUuid)
        }
        targetFile.parentFile?.let { dir ->
            if (!dir.exists() && !dir.mkdirs()) {
                throw FileNotFoundException("Could not create directory")
            }
        }
        // The file is truncated and overwritten, and use closes the stream even when write throws.
        // Any exception, including the directory failure above, reaches the caller.
        FileOutputStream(targetFile, false).use { out ->
            out.write(byteArray)
            out.flush()
        }
    }
}
