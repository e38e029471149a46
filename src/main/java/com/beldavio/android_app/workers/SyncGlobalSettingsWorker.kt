/*
 * Refreshes global settings for the current local account and repeats itself roughly every two
 * minutes through a unique WorkManager chain. doWork cancels the chain when there is no account
 * and hands off to SyncAccountsWorker when the UUID is blank. It retries on network or 5xx errors
 * and fails on other HTTP errors. Only after a successful refresh does it enqueue the next run
 * through SettingsScheduler.
 */
package com.beldavio.android_app.workers

import app.data.hunt_groups.GlobalSettingRepository
import app.chat2.Logger2
import app.data.users2.UserRepository
import app.data.users2.UserAccount
import app.notification.NotificationUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.ForegroundInfo
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import android.content.Context
import android.util.Log
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit

class SyncGlobalSettingsWorker(private val context: Context, params: WorkerParameters,
                               private val userRepository: UserRepository,
                               private val globalSettingRepository: GlobalSettingRepository
) : CoroutineWorker(context, params)
{
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            6,
            NotificationUtils.backgroundSyncNotification(applicationContext, null))
    }

    override suspend fun doWork(): Result {
        Logger2.log(Log.DEBUG, TAG, "doWork(): Starting")

        val localUser = userRepository.localUser ?: run {
            // If there are no accounts, cancel the worker to stop syncing.
            Logger2.log(Log.DEBUG, TAG, "doWork(): No active users, cancelling sync")
            // Cancelling the unique name removes any queued follow-up, so the loop stays stopped
            // until something schedules it again.
            WorkManager.getInstance(applicationContext)
                .cancelUniqueWork(UNIQUE_WORK_NAME)
            return Result.success()
        }

        // The user account should be validated before work begins
        if (localUser.uuid.isBlank()) {
            val u = localUser
            Logger2.log(Log.ERROR, TAG, "User ${u.username} (${u.displayName ?: u.extension}) has" +
                    " blank UUID")
            // Queues an account sync with the notification off; this run then fails and does not
            // reschedule itself.
            SyncAccountsWorker.ActivationScheduler.scheduleActivationSync(false, applicationContext)
            return Result.failure()
        }

        try {
            syncGlobalSettingsForUser(localUser)
        } catch (e: IOException) {
            Logger2.log(Log.WARN, TAG, "doWork(): Failed to sync global settings for user " +
                    "${localUser.uuid}: $e")
            // I/O errors are treated as transient, so WorkManager reruns this same request under
            // its backoff policy.
            return Result.retry()
        } catch (e: HttpException) {
            Logger2.log(Log.WARN, TAG, "doWork(): Failed to sync global settings for user " +
                    "${localUser.uuid}: $e")

            // Retry on 5xx errors
            if (e.code() / 100 == 5) {
                // Integer division picks the status class: 503 / 100 = 5 retries, while 401 / 100
                // = 4 falls through to failure, which also ends the periodic chain because no next
                // run is enqueued.
                return Result.retry()
            }
            return Result.failure()
        }

        // Re-schedule work
        SettingsScheduler.scheduleGlobalSettingsSync(applicationContext)
        Logger2.log(Log.DEBUG, TAG, "doWork(): Done")
        return Result.success()
    }

    private suspend fun syncGlobalSettingsForUser(user: UserAccount) {
        val uuid = user.uuid
        Logger2.log(Log.DEBUG, TAG, "syncGlobalSettingsForUser($uuid)")
        globalSettingRepository.refreshSettings(context, uuid)
    }

    object SettingsScheduler {
        /**
         * Schedule work to sync global settings.
         */
        @JvmStatic
        fun scheduleGlobalSettingsSync(appContext: Context) {
            // The two-minute initial delay sets the gap between syncs; if the existing chain has
            // already failed or been cancelled, APPEND_OR_REPLACE starts a fresh chain rather than
            // appending to a dead one.
            val nextWorkRequest =
                OneTimeWorkRequestBuilder<SyncGlobalSettingsWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).setInitialDelay(2, TimeUnit.MINUTES)
                    .build()

            // If work is not complete, but scheduleGlobalSettingsSync() is called again,
            // append it as the next step instead of replacing it
            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(
                    UNIQUE_WORK_NAME,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    nextWorkRequest
                )
        }
    }

    companion object {
        private const val TAG = "SyncGlobalSettingsWorker"

        /** Used as a unique identifier for the work enqueued by this worker. */
        internal const val UNIQUE_WORK_NAME = "syncGlobalSettings"
    }
}
