/*
 * Sends the user's do-not-disturb preferences to the server as one-off WorkManager work.
 * UpdateAvailabilityScheduler.enqueue replaces any pending request with a new expedited one that
 * needs a network. doWork then reads the current preferences, maps them to a DndRequest and passes
 * it to UserRepository.updateDeviceDnd, turning the outcome into success, retry or failure.
 */
package com.beldavio.android_app.workers

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import api.models.DndRequest
import app.chat2.Logger2
import app.data.users2.UserRepository
import app.notification.NotificationUtils
import app.prefs.PreferencesRepository
import com.beldavio.android_app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class UpdateAvailabilityWorker(
    context: Context,
    workerParams: WorkerParameters,
    val userRepository: UserRepository,
    val preferences: PreferencesRepository
) : CoroutineWorker(context, workerParams) {

    object UpdateAvailabilityScheduler {
        fun enqueue(context: Context) {
            val workManager = WorkManager.getInstance(context)

            // Runs expedited while quota allows; once the app's expedited quota is used up, it
            // runs as normal work instead of being dropped.
            val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<UpdateAvailabilityWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

            // REPLACE cancels a queued or running update, so only the latest call sends the
            // preferences.
            workManager.enqueueUniqueWork(
                "updateAvailability",
                ExistingWorkPolicy.REPLACE,
                listOf(request)
            )
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            Logger2.log(Log.DEBUG, "UpdateAvailabilityWorker", "doWork()")

            val localUsers = userRepository.getLocalUsers()
            // With no local user there is nothing to update, so the run ends as success without
            // sending a request.
            if (localUsers.isEmpty()) {
                return@withContext Result.success()
            }

            // first() takes the flow's current value and stops collecting, so the run sends a
            // single snapshot of the preferences.
            val dndPreferences = preferences.dndPreferencesFlow().first()
            val dndRequest = DndRequest(
                dndPreferences.doNotDisturb,
                dndPreferences.allowInternalCalls,
                dndPreferences.disallowChats,
                dndPreferences.forceChats,
                dndPreferences.disallowVoicemails
            )
            Logger2.log(Log.DEBUG, "UpdateAvailabilityWorker", "dndPreferences=$dndPreferences")

            val result = userRepository.updateDeviceDnd(dndRequest)
            result.fold(onSuccess = {
                Result.success()
            }, onFailure = { e ->
                when (e) {
                    is HttpException -> {
                        Logger2.log(Log.ERROR, "UpdateAvailabilityWorker", "updateDeviceDndSettings(): $e")
                        // A 5xx status such as 503 is retried; any other HTTP status, such as 403,
                        // fails the work for good.
                        if (e.code() in 500..599) Result.retry() else Result.failure()
                    }
                    else -> {
                        Logger2.log(Log.WARN, "UpdateAvailabilityWorker", "updateDeviceDndSettings(): $e")
                        // Any error that is not an HTTP response, such as a lost connection, is
                        // treated as transient.
                        Result.retry()
                    }
                }
            })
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
