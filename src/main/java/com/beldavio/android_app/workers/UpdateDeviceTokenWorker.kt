/*
 * Registers a new push token with the server as WorkManager work and stores it locally. The token
 * comes from the input data under "TOKEN". It is sent only when a local user exists, and it is
 * saved under "account_token" after a successful call or when no user is present.
 */
package com.beldavio.android_app.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.api.ApiService
import app.chat2.Logger2
import app.data.users2.UserRepository
import app.notification.NotificationUtils
import app.prefs.AppPreferences as YayPreferences
import app.request.DeviceTokenUpdateRequest
import com.beldavio.android_app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDeviceTokenWorker(
    context: Context,
    workerParams: WorkerParameters,
    val userRepository: UserRepository,
    val yaypiService: ApiService,
    val preferences: YayPreferences
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            Logger2.log(Log.DEBUG, "UpdateDeviceTokenWorker", "doWork()")

            val newToken = inputData.getString("TOKEN")

            // Without a token there is nothing to send, and a retry would not bring one, so the
            // work fails at once.
            if (newToken == null) {
                Logger2.log(Log.ERROR, "UpdateDeviceTokenWorker", "doWork(): newToken is null")
                return@withContext Result.failure()
            }

            val localUsers = userRepository.getLocalUsers()
            if (localUsers.isNotEmpty()) {
                try {
                    val apiResponse = yaypiService.registerDevice(DeviceTokenUpdateRequest(newToken))
                    Logger2.log(Log.DEBUG, "UpdateDeviceTokenWorker", "doWork(): apiResponse=${apiResponse.code()}")
                    if (!apiResponse.isSuccessful) {
                        // 400 / 100 = 4 fails for good; any other unsuccessful code, such as 503,
                        // is retried.
                        return@withContext if (apiResponse.code() / 100 == 4) Result.failure() else Result.retry()
                    }
                } catch (e: Exception) {
                    // Any thrown error, such as a network failure, is retried and leaves the
                    // stored token unchanged.
                    return@withContext Result.retry()
                }
            }
            // Reached only when the request succeeded or was skipped, so a rejected token is never
            // stored.
            preferences.putString("account_token", newToken)
            Result.success()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            6,
            NotificationUtils.backgroundSyncNotification(
                applicationContext,
                applicationContext.getString(R.string.notifications_channel_user_info_name)
            ),
            0
        )
    }
}
