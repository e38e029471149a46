/*
 * Uploads a file message for the sender, then stores the server's copy of it locally. The response
 * becomes a message bundle whose chat id is set to the request's recipient. Each returned file
 * with content in the request is written to disk and flagged pending before the bundle goes to the
 * DAO. Errors other than cancellation come back as a failed Result.
 */
package chat.repo

import android.util.Base64
import android.util.Log
import app.chat.message.MessageBundle
import app.chat2.Logger2
import app.chat3.SendMessageRequest
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendFileMessage(
    private val repo: ChatRepository,
    private val from: String,
    private val message: SendMessageRequest
) {

    suspend operator fun invoke(): Result<MessageBundle> {
        return try {
            val response = repo.yaypiService.uploadChatFile(from, message)
            // A non-2xx response logs the error body, or the status message when there is none,
            // and fails with the code, e.g. 500 gives "API returned 500 response".
            if (!response.isSuccessful) {
                response.errorBody()?.also { errorBody ->
                    Logger2.log(Log.DEBUG, "ChatRepository", "sendFileMessage(): Failed - ${response.code()} - ${errorBody.string()}")
                } ?: Logger2.log(Log.DEBUG, "ChatRepository", "sendFileMessage(): Failed - ${response.code()} - ${response.message()}")
                return Result.failure(IOException("API returned ${response.code()} response"))
            }
            val body = response.body() ?: throw IllegalStateException("Success response with no body")
            val chat = body.data.toDetailedDomain()
            Logger2.log(Log.DEBUG, "ChatRepository", "sendFileMessage(): sentTo=${message.getTo()}, inferredByInbound=${chat.message.to}")
            // The recipient the client sent to replaces whatever the mapped response inferred.
            chat.message.chatId = message.getTo()!!
            val localFiles = message.getFiles()
            // Returned files are paired with the request's files by position; a file without
            // content in the request is skipped and stays not pending.
            chat.files.onEachIndexed { index, messageFile ->
                val content = localFiles?.get(index)?.getContent()
                    ?: return@onEachIndexed
                Base64.decode(content, Base64.NO_WRAP).let { data ->
                    withContext(Dispatchers.IO) {
                        SaveFileContentToDiskFile(false, repo.appContext, messageFile, data).invoke(this)
                    }
                }
                messageFile.pending = true
            }
            repo.chatDao.applyMessageUpdates(listOf(chat))
            Result.success(chat)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.log(Log.ERROR, "ChatRepository", "sendFileMessage(): $e")
            Result.failure(e)
        }
    }
}
