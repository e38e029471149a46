/*
 * Reports to the server that a user has read a chat up to a given time. The user id, chat id and
 * optional timestamp come from the input data. On the IO dispatcher it checks that both the user
 * and the chat exist in local storage, then calls markChatReadAt and turns the outcome into a
 * WorkManager result. Missing ids or missing local records fail at once, and the failing key is
 * put in the output data.
 */
package com.beldavio.android_app.workers.chat

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import chat.repo.ChatRepository
import com.beldavio.android_app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.chat2.Logger2
import app.notification.NotificationUtils
import retrofit2.HttpException
import app.data.users2.UserRepository

class NotifyChatReadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val userRepository: UserRepository,
    private val chatRepository: ChatRepository,
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val USER_UUID = "USER_UUID"
        const val CHAT_UUID = "CHAT_UUID"
        const val READ_AT = "READ_AT"
        const val TAG = "NotifyChatReadWorker"
    }

    override suspend fun doWork(): Result {
        Logger2.log(Log.DEBUG, TAG, "doWork(): Starting")

        // When an id is missing, the output data holds that key with a null value.
        val userUuid = inputData.getString(USER_UUID)
            ?: return Result.failure(workDataOf(USER_UUID to null))

        val chatUuid = inputData.getString(CHAT_UUID)
            ?: return Result.failure(workDataOf(CHAT_UUID to null))

        // If READ_AT is absent, the timestamp is the time the worker runs, not the time it was
        // enqueued.
        val readAt = inputData.getLong(READ_AT, System.currentTimeMillis())

        return withContext(Dispatchers.IO) {
            // This only checks that the user exists; the returned user is not used.
            userRepository.getLocalUserByUuid(userUuid)
                ?: return@withContext Result.failure(workDataOf(USER_UUID to userUuid))

            val chat = chatRepository.getLocalChat(chatUuid)
                ?: return@withContext Result.failure(workDataOf(CHAT_UUID to chatUuid))

            chatRepository.markChatReadAt(userUuid, chat.type, chat.uuid, readAt)
                .fold(
                    onSuccess = {
                        Result.success()
                    },
                    onFailure = { exception ->
                        when (exception) {
                            is HttpException -> if (exception.code() in 500..599) Result.retry() else Result.failure()
                            else -> Result.retry()
                        }
                    }
                )
        }
    }

    /**
     * Uses the same notification id, 6, and the same background-sync notification as
     * SyncChatsWorker.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(6, NotificationUtils.backgroundSyncNotification(applicationContext, applicationContext.getString(R.string.background_sync_title)), 0)
    }
}
