/*
 * Fetches a channel's avatar and brings the local copy in line with the server's answer. The
 * request outcome is captured as a Result. A 404 or an empty successful body deletes the local
 * avatar, and a non-empty body is saved on the IO dispatcher. Other HTTP errors and thrown
 * failures are only logged. label records which deleting or saving branch ran.
 */
package chat.repo

import android.util.Log
import app.reporting.logThrowable
import app.chat2.Logger2 as Logger
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class FetchChannelAvatarAction(
   val repository: ChatRepository,
   val channelId: String,
   val avatarUrl: String
) {

   var label = 0
   var fetchedResult: Result<Response<ResponseBody>>? = null

   suspend fun invokeSuspend(result: Any?) {

      // Only label 0 does the work, and labels 2, 3 and 4 return at once. Any other label throws
      // IllegalStateException.
      when (label) {
         0 -> {
            // Cancellation is rethrown, every other failure is kept in the result
            fetchedResult =
               try {
                  Result.success(repository.yaypiService.getChannelAvatar(channelId, avatarUrl))
               } catch (e: Throwable) {
                  if (e is CancellationException) throw e
                  Result.failure(e)
               }

            // This is null when the call threw, which skips the response handling and falls
            // through to logging the exception.
            val fetched = fetchedResult!!.getOrNull()

            fetched
               ?.let { response ->
                  if (!response.isSuccessful) {

                     //The avatar doesn't exist (for some reason), remove the old avatar
                     if (response.code() == HTTP_NOT_FOUND) {
                        label = 2
                        repository.deleteLocalAvatar(avatarUrl)
                        return
                     }

                     Logger.log(
                        Log.WARN,
                        "ChatRepository",
                        "fetchChannelAvatar(): error=${response.errorBody()?.string()}"
                     )
                     // Any failure status other than 404 leaves the local avatar untouched.
                     return

                  } else {

                     // bytes() reads the whole body into memory. A missing body and a zero-length
                     // body are handled the same way below.
                     val body = response.body()?.bytes()

                     if (body == null || body.isEmpty()) {
                        // The response success but body is empty?
                        Logger.log(Log.INFO, "ChatRepository", "fetchChannelAvatar(): empty body")
                        label = 3
                        repository.deleteLocalAvatar(avatarUrl)
                        return
                     } else {
                        label = 4

                        // The file write runs off the caller's dispatcher, and this function
                        // returns only after the save completes.
                        withContext(Dispatchers.IO) {
                           SaveAvatarFile(repository, avatarUrl, body).invoke(this)
                        }
                        return
                     }
                  }

               }

            fetchedResult!!.exceptionOrNull()?.let {
               logThrowable("fetchChannelAvatar(): ", it, Log.WARN, "ChatRepository")
            }

            return

         }

         2 -> {
            return
         }

         4 -> {
            return
         }

         3 -> {
            return
         }

         else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
   }

}
