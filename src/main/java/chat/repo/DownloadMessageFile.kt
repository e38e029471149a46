/*
 * Downloads one message attachment for the current chat user and writes its bytes to disk on the
 * IO dispatcher. fullPhoto picks the full photo or the non-full version, and only the non-full
 * version is then marked as downloaded in the DAO. Any error other than cancellation ends as a
 * failed Result.
 */
package chat.repo

import android.content.Context
import android.util.Log
import app.chat.message.FileAttachment
import app.chat2.Logger2
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadMessageFile(
    private val repo: ChatRepository,
    private val file: FileAttachment,
    private val fullPhoto: Boolean,
    private val context: Context
) {

    suspend operator fun invoke(): Result<Unit?> {
        return try {
            val preferences = repo.preferences
            val chatFileStore = repo.yaypiService
            // A missing chat user id or a null response body throws here and is returned as a
            // failure by the catch below.
            val userId = preferences.getChatUserUuid()!!
            val bytes = chatFileStore.downloadChatFile(userId, file.fileUuid, true, fullPhoto)!!.bytes()
            // Zero bytes counts as a missing file, so an empty file is never written.
            if (bytes.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    SaveFileContentToDiskFile(fullPhoto, context, file, bytes).invoke(this)
                }
            } else throw FileNotFoundException("Downloaded file had 0 content length")
            if (!fullPhoto) {
                Logger2.log(Log.INFO, "ChatRepository", "markFileDownloaded(): ${file.fileUuid}")
                repo.chatDao.updateDownloaded(file.fileUuid, true)
            }
            Result.success(null)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops instead of returning a
            // failure.
            if (e is CancellationException) throw e
            Logger2.log(Log.WARN, "ChatRepository", "downloadMessageFile(): $e")
            Result.failure(e)
        }
    }
}
