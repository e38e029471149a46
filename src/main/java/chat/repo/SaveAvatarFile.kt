/*
 * Writes avatar bytes to a PNG file under the avatars media subdirectory, named from the userId,
 * then inserts ChatGroupState(userId, true) through the chat DAO.
 */
package chat.repo

import app.chat.contact.ChatGroupState
import com.beldavio.android_app.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import java.io.FileNotFoundException
import java.io.FileOutputStream

internal class SaveAvatarFile(
    private val repository: ChatRepository,
    private val userId: String,
    private val imageData: ByteArray,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val avatarFile = FileUtils.getExternalMediaFile(
            context = repository.appContext,
            mimeType = "image/png",
            subDirectory = "avatars",
            uuid = userId
        )
        // If the parent directory is missing and mkdirs cannot create it, a FileNotFoundException
        // is thrown, so nothing is written or recorded.
        avatarFile.parentFile?.let { dir ->
            if (!dir.exists() && !dir.mkdirs()) {
                throw FileNotFoundException("saveAvatar(): Could not create avatar directory")
            }
        }
        // Append false replaces any earlier avatar file for the same user.
        FileOutputStream(avatarFile, false).use { out ->
            out.write(imageData)
            out.flush()
        }
        repository.chatDao.insertAvatar(ChatGroupState(userId, true))
    }
}
