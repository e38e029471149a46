/*
 * Uploads a new channel avatar and, only when the server accepts it, saves the same bytes to a
 * local avatar file on the IO dispatcher.
 */
package chat.repo

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateChannelAvatar(
    private val repo: ChatRepository,
    private val channelId: String,
    private val filename: String,
    private val content: ByteArray
) {
    suspend operator fun invoke(): Result<Unit> =
        (try {
            repo.yaypiService.updateChannelAvatar(channelId, filename, content)
                .run { if (!isSuccessful) throw IOException("API returned ${code()} response") }
            Result.success(Unit)
        } catch (e: Throwable) {
            // Cancellation propagates; any other error becomes a failed result
            if (e is CancellationException) throw e
            Result.failure(e)
        }).onSuccess {
            withContext(Dispatchers.IO) {
                SaveAvatarFile(repo, filename, content).invoke(this)
            }
        }
}
