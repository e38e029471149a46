/*
 * Replaces the local account table with the account list fetched from the server, then may post a
 * notification that opens either the app or the account list. ActivationScheduler enqueues the
 * worker as unique, network-constrained one-time work and passes the NOTIFY flag as input data,
 * which showActivationNotification reads back; with the flag false the sync still runs but posts
 * nothing. doWork reads local users before fetching so it can carry their row ids onto the fetched
 * records and work out which local accounts to delete. A fetch failure ends the run before any
 * database write.
 */
package com.beldavio.android_app.workers

import channels.NotificationChannelFactory
import channels.OsVersionGuard
import androidx.core.app.NotificationCompat
import app.notification.NotificationUtils
import app.chat2.Logger2
import androidx.core.content.ContextCompat
import app.data.users2.UserRepository
import app.data.users2.UserAccount
import autofill.NotificationChannelRegistrar
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.ForegroundInfo
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.LaunchActivity
import com.beldavio.android_app.ui.settings.accounts.AccountsViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.util.HashMap

class SyncAccountsWorker(
    appContext: Context,
    params: WorkerParameters,
    private val userRepository: UserRepository
) : CoroutineWorker(appContext, params) {
    /**
     * Supplies the notification WorkManager shows when this job runs as expedited or foreground
     * work; id 6 differs from the id 3 used by the activation notification, so neither replaces
     * the other.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            6,
            NotificationUtils.backgroundSyncNotification(
                applicationContext,
                applicationContext.getString(R.string.notification_syncing_accounts)
            )
        )
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Logger2.log(Log.DEBUG, TAG, "doWork()")
        val localUsers = userRepository.getLocalUsers()

        val deviceUsers = userRepository.fetchDeviceUsers().onFailure {
            // If there is a user config error, notify the user
            if (it is HttpException && it.code() / 100 == 4) {
                // The status class comes from integer division, so 403 / 100 = 4 qualifies while
                // 500 / 100 = 5 does not; passing false makes the notification open the account
                // list.
                showActivationNotification(applicationContext, false)
            }
            // Any fetch failure, not only an HTTP error, returns here with local accounts
            // untouched, and failure means WorkManager does not retry.
            return@withContext Result.failure()
        }.getOrThrow().map { it.toDevice() }

        // We need to preserve the id values while constructing a new user list
        // First build map of UUID to local DB users
        val oldUserMap = HashMap<String, UserAccount>()
        localUsers.forEach { oldUserMap[it.uuid] = it }

        // Populate IDs (0 when unknown) in the deviceUser list
        deviceUsers.forEach { it.id = oldUserMap[it.uuid]?.id ?: 0 }

        // Build the set of local UUIDs that don't exist on the server
        val orphanUUIDs = oldUserMap.keys
        // orphanUUIDs is the live key view of oldUserMap, so each removal also drops that map
        // entry, which is harmless because the map is not read again. Example: local {a, b, c} and
        // fetched {b, c, d} leaves {a} to delete.
        deviceUsers.forEach { orphanUUIDs -= it.uuid }

        // If any user has an empty UUID then something is horribly wrong. How do we
        // upsert with an empty UUID?
        deviceUsers.find { it.uuid.isBlank() }?.let { u ->
            Logger2.recordException(
                RuntimeException("${TAG} - User ${u.username} (${u.displayName ?: u.extension}) has " +
                        "blank UUID")
            )
        }

        // Upserting first lets fetched accounts keep their existing row ids, and only UUIDs
        // missing from the server list are removed afterwards.
        userRepository.userDao.upsertUsers(deviceUsers)
        userRepository.userDao.deleteUsersByIds(orphanUUIDs)

        // If there is only one user, launch the app since they can use it
        // immediately now.
        showActivationNotification(applicationContext, deviceUsers.size == 1)

        // Success is returned even if the blank-UUID check fired, since that check only records an
        // exception.
        Result.success()
    }

    // Show notification to tell user activation is complete
    @Suppress("DEPRECATION")
    private fun showActivationNotification(context: Context, launchApp: Boolean) {
        // Defaults to false when the key is absent, so work enqueued without NOTIFY never posts
        // this notification.
        val notificationEnabled = inputData.getBoolean(NOTIFY, false)

        if (notificationEnabled) {
            Logger2.log(
                Log.DEBUG,
                "NotificationUtils", "showActivationCompleteNotification()"
            )
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from API 26; on older releases this block is skipped and
            // setPriority below is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                OsVersionGuard.check()
                val name = context.getString(R.string.notification_channel_misc)
                val channel = NotificationChannelFactory.create(name)
                NotificationChannelRegistrar.prepare(channel)
                notificationManager.createNotificationChannel(channel)
            }
            val builder = NotificationCompat.Builder(context, "miscellaneous_notifications")
            builder.setContentTitle(context.getString(R.string.app_name))
            builder.setColor(ContextCompat.getColor(context, R.color.notification))
            builder.setSmallIcon(R.drawable.baseline_notification)
            builder.setCategory("progress")
            // Auto-cancel flag
            builder.setAutoCancel(true)
            // A single account can use the app straight away, so the tap opens LaunchActivity;
            // zero or several accounts, or a 4xx fetch failure, open the account list.
            val contentIntent: Intent =
                if (launchApp) {
                    // Launch the app directly
                    Intent(context, LaunchActivity::class.java)
                } else {
                    Intent(context, AccountsViewActivity::class.java)
                }
            val requestCode = if (launchApp) 6 else 8

            val contentPendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    context, requestCode, contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            builder.setContentIntent(contentPendingIntent)
            val text: String =
                if (launchApp) context.getString(
                    R.string.account_activation_complete,
                    context.getString(R.string.chat)
                )
                else context.getString(R.string.account_select)
            builder.setContentText(text)
            val style = NotificationCompat.BigTextStyle()
            style.bigText(text)
            builder.setStyle(style)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setPriority(Notification.PRIORITY_DEFAULT)
            }
            val notification: Notification = builder.build()
            notificationManager.notify(3, notification)
        }
    }

    object ActivationScheduler {
        /**
         * Schedules a one-time worker to sync accounts when an internet
         * connection is available
         */
        fun scheduleActivationSync(showActivationNotification: Boolean, appContext: Context) {
            // If expedited quota is used up the request runs as ordinary work instead of being
            // rejected; either way it waits for a connected network.
            val nextWorkRequest =
                OneTimeWorkRequestBuilder<SyncAccountsWorker>()
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).setInputData(workDataOf(NOTIFY to showActivationNotification)).build()

            // With KEEP, a call made while a "syncActivation" job is still pending or running is
            // dropped, together with its notification flag.
            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(
                    "syncActivation",
                    ExistingWorkPolicy.KEEP,
                    nextWorkRequest
                )
        }
    }

    companion object {
        private const val TAG = "SyncAccountsWorker"
        private const val NOTIFY = "NOTIFY"
    }
}
