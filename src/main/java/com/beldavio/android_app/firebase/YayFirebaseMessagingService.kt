/*
 * Receives Firebase Cloud Messaging callbacks and turns each one into local work. A new token is
 * either stored in preferences or handed to a network-bound WorkManager job. Each data push is
 * routed by its "type" field: chat receipts and messages go to the chat repository, SIP signalling
 * goes to CallService after user and DND checks, and the other types reset preferences, post
 * two-factor login or voicemail notifications, or schedule an account sync. Most payloads are JSON
 * strings under "data", parsed with the injected Gson, and a missing or unparseable payload
 * usually ends handling after a log entry. The companion's lastCallId is the only state kept from
 * one push to the next.
 */
package com.beldavio.android_app.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import chat.repo.ChatRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.beldavio.android_app.bifrost.messages.ChatMessageUtils
import com.beldavio.android_app.bifrost.messages.JsonRpcJsonRequest
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.calls.sdp.SipMessage
import com.beldavio.android_app.services.TwoFactorService
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.recents.VoicemailFragment
import com.beldavio.android_app.ui.settings.two_factor.TwoFactorAuthActivity
import com.beldavio.android_app.workers.SyncAccountsWorker.ActivationScheduler as SyncAccountsWorker
import com.beldavio.android_app.workers.UpdateAvailabilityWorker.UpdateAvailabilityScheduler as UpdateAvailabilityWorker
import com.beldavio.android_app.workers.UpdateDeviceTokenWorker
import dagger.android.AndroidInjection as Injector
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxCompletable
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import twofactor.Login2FADocument
import users.UserRepository
import app.chat2.Logger2
import util.Serializer
import voicemail.NewVoicemailDocument

/**
 * Both callbacks depend on the lateinit fields below, which are filled by injection in onCreate.
 */
class YayFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Reading any of these lateinit fields before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var gson: Gson
    @Inject lateinit var chatRepository: ChatRepository

    companion object {
        /**
         * Call id of the most recently handled SIP CANCEL, shared by every instance in the process
         * and compared only with the next CANCEL. For example, CANCEL a followed by CANCEL a drops
         * the second, while CANCEL a, CANCEL b, CANCEL a handles all three.
         */
        var lastCallId: String? = null
    }

    override fun onNewToken(token: String) {
        Logger2.log(Log.INFO, "AppFcmService", "onNewToken()")
        // While preferences hold no account token, the new token is only saved locally under
        // "account_token". Otherwise the server copy has to be updated, and that step needs the
        // network.
        if (preferences.accountToken == null) {
            preferences.putString("account_token", token)
        } else {
            val request = OneTimeWorkRequestBuilder<UpdateDeviceTokenWorker>()
                .setInputData(workDataOf("TOKEN" to token))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // The unique name with APPEND_OR_REPLACE queues rapid token changes behind a pending
            // update instead of running them side by side, and starts a fresh chain if the earlier
            // one failed or was cancelled. The worker reads the token from its "TOKEN" input and
            // waits until the device is connected.
            WorkManager.getInstance(this).enqueueUniqueWork("updateDeviceToken",
                ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }
    }

    override fun onCreate() {
        // Injection runs before the service handles any callback, because both callbacks read the
        // injected fields.
        Injector.inject(this)
        super.onCreate()
    }

    /**
     * Handles one push on the calling thread. Chat repository calls and the DND read block until
     * they finish, while the preferences reset and the worker enqueues complete later.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check for empty
        if (remoteMessage.data.isEmpty()) {
            // Every handled type reads its values from the data map, so a push without a data
            // payload has nothing to route.
            Logger2.log(Log.WARN, "AppFcmService", "onMessageReceived(): Message has no data")
            return
        }

        // Get message priority
        val isHighPriority = remoteMessage.originalPriority == RemoteMessage.PRIORITY_HIGH

        // Check if the priority was altered
        if (isHighPriority && remoteMessage.priority != RemoteMessage.PRIORITY_HIGH) {
            // A high-priority request can be downgraded on delivery; that is only logged, and
            // handling continues.
            Logger2.log(Log.WARN, "AppFcmService", "onMessageReceived(): Message was not received with intended high priority")
        }
        val data = remoteMessage.data
        val type = data["type"]
        Logger2.log(Log.DEBUG, "AppFcmService", "onMessageReceived(): type=$type, isHighPriority=$isHighPriority")

        // Check for type of notification, if one is present
        if (type == null) {
            // A data push without a "type" cannot be routed, so it is recorded as an exception and
            // not handled.
            Logger2.recordException(RuntimeException("onMessageReceived(): Push notification did not provide a type"))
            return
        }
        when (type) {
            "chat" -> {
                // Check for data
                val userUuid = data["uuid"]
                // In chat pushes, "uuid" names the local user the push belongs to, and "data"
                // holds a JSON-RPC request whose method selects the branch below.
                val jsonData = data["data"]
                if (userUuid.isNullOrBlank()) {
                    Logger2.log(Log.ERROR, "AppFcmService", "handleChatNotification(): No userUuid provided")
                    return
                }
                Logger2.log(Log.DEBUG, "AppFcmService", "handleChatNotification(): userUuid=$userUuid")

                // Examine the chat message method
                val jsonRequest = try {
                    // Gson returns null when "data" is absent, and the null check below catches
                    // that. Only JsonParseException, which covers malformed syntax, is caught
                    // here.
                    gson.fromJson(jsonData, JsonRpcJsonRequest::class.java)
                } catch (e: JsonParseException) {
                    Logger2.log(Log.ERROR, "AppFcmService", "handleChatNotification(): Failed to parse chat notification")
                    Logger2.recordException(e)
                    return
                }
                if (jsonRequest == null || jsonRequest.method == null) {
                    Logger2.log(Log.WARN, "AppFcmService", "handleChatNotification(): Chat notification received with no 'method'")
                    return
                }

                // Switch to different execution paths by message type
                when (jsonRequest.method) {
                    "notify_message_status" -> {
                        // A null result from getNotifyStatus ends handling without any further log
                        // entry in this method.
                        val statusMessage = ChatMessageUtils.getNotifyStatus(gson, jsonRequest)
                            ?: return
                        // Only "read", "delivered" and "read_all" change local state, and each of
                        // them needs both a user and a message id. Any other status is only
                        // logged.
                        when (val status = statusMessage.getStatus()) {
                            "read", "delivered", "read_all" -> {
                                if (statusMessage.getUser() == null) {
                                    Logger2.log(Log.ERROR, "ChatMessageUtils", "handleMessageReceipt(): No 'user' provided")
                                    return
                                }
                                if (statusMessage.getMessage() == null) {
                                    Logger2.log(Log.ERROR, "ChatMessageUtils", "handleMessageReceipt(): No 'message' provided")
                                    return
                                }
                                // The repository calls below block the calling thread. A
                                // SQLiteConstraintException from any of them is logged as an
                                // unknown message and swallowed.
                                try {
                                    when (status) {
                                        "delivered" -> {
                                            // The delivery receipt is stored for this single
                                            // message id without first checking whether the
                                            // message exists locally.
                                            val userId = statusMessage.getUser()
                                            val uuids = listOf(statusMessage.getMessage())
                                            chatRepository.insertDeliveryReceiptsBlocking(userId, uuids)
                                        }
                                        "read" -> {
                                            // Read receipts are stored only for messages already
                                            // held locally. The stored row supplies the chat group
                                            // whose notifications are then passed to
                                            // showNotificationsForChat.
                                            val storedMessage = chatRepository.getLocalMessageBlocking(statusMessage.getMessage())
                                            if (storedMessage != null) {
                                                val userId = statusMessage.getUser()
                                                val uuids = listOf(statusMessage.getMessage())
                                                chatRepository.insertReadReceiptsBlocking(userId, uuids)
                                                chatRepository.showNotificationsForChat(this, storedMessage.chatGroup.uuid)
                                            } else {
                                                Logger2.log(Log.DEBUG, "AppFcmService", "handleMessageReceipt(): Unknown message ${statusMessage.getMessage()}")
                                            }
                                        }
                                        "read_all" -> {
                                            val storedMessage = chatRepository.getLocalMessageBlocking(statusMessage.getMessage())
                                            if (storedMessage != null) {
                                                // read_all uses the referenced message's own time as
                                                // the cut-off. For example, a stored message at 1000
                                                // ms passes its group uuid, the user and 1000 to
                                                // markReadUntilBlocking.
                                                val chatGroupId = storedMessage.chatGroup.uuid
                                                val userId = statusMessage.getUser()
                                                val timestamp = storedMessage.message.time.toEpochMilli()
                                                chatRepository.markReadUntilBlocking(chatGroupId, userId, timestamp)
                                                chatRepository.showNotificationsForChat(this, chatGroupId)
                                            } else {
                                                Logger2.log(Log.DEBUG, "AppFcmService", "handleMessageReceipt(): Unknown message ${statusMessage.getMessage()}")
                                            }
                                        }
                                        else -> Logger2.log(Log.ERROR, "AppFcmService", "handleChatMessageReceipt(): Unexpected status '$status'")
                                    }
                                } catch (e: SQLiteConstraintException) {
                                    Logger2.log(Log.ERROR, "AppFcmService", "handleMessageReceipt(): Unknown Message - ${statusMessage.getMessage()}")
                                }
                            }
                            else -> Logger2.log(Log.ERROR, "AppFcmService", "handleStatusNotification(): Unexpected status '$status'")
                        }
                    }
                    "notify_message" -> {
                        // Save incoming message
                        val gcm = ChatMessageUtils.parseChatMessage(gson, jsonRequest, userUuid)
                        // A null result from parseChatMessage means there is nothing to store, so
                        // handling ends with an error log.
                        if (gcm == null) {
                            Logger2.log(Log.ERROR, "AppFcmService", "handleChatMessage(): request had null chat message")
                            return
                        }
                        // runBlocking keeps onMessageReceived from returning until
                        // syncChatAndNotify has finished. The sender's requested priority, not the
                        // delivered one, is passed along with the message.
                        runBlocking {
                            chatRepository.syncChatAndNotify(this@YayFirebaseMessagingService, userUuid, gcm, isHighPriority)
                        }
                    }
                    else -> { Logger2.log(Log.DEBUG, "AppFcmService", "handleChatNotification(): Unexpected request method '${jsonRequest.method}'") }
                }
            }
            "sip" -> {
                // Extract SIP message from push and handle it
                val jsonData = data["data"]
                Logger2.log(Log.DEBUG, "AppFcmService", "handleSipNotification(): data=$jsonData")
                val sipMessage = try {
                    // This catch covers any RuntimeException thrown while parsing, which is
                    // broader than the JsonParseException caught by the other branches. A null
                    // result when "data" is absent also ends handling.
                    gson.fromJson(jsonData, SipMessage::class.java)
                } catch (e: RuntimeException) {
                    Logger2.log(Log.ERROR, "AppFcmService", "handleSipNotification(): Parse error, jsonData=$jsonData")
                    Logger2.recordException(e)
                    return
                } ?: return

                // If the SIP message is an OPTIONS
                if (sipMessage.method == "OPTIONS") {
                    // An OPTIONS message only schedules an availability update; it never reaches
                    // the user lookup or CallService.
                    Logger2.log(Log.INFO, "AppFcmService", "handleSipNotification(): SipMethod.OPTIONS")
                    UpdateAvailabilityWorker.enqueue(applicationContext)
                    return
                }

                // And if its a cancel, ensure its not a duplicate
                if (sipMessage.method == "CANCEL") {
                    // Only CANCEL messages are deduplicated, and only against the call id of the
                    // immediately preceding CANCEL.
                    if (sipMessage.callId == lastCallId) {
                        Logger2.log(Log.INFO, "AppFcmService", "handleSipNotification(): SipMethod.CANCEL - Duplicate ignored")
                        return
                    } else {
                        lastCallId = sipMessage.callId
                    }
                }

                // Check to see if the message is for this installation
                val toUser = sipMessage.toUser!!
                // The addressed user must be one of the users stored on this device; messages for
                // anyone else are dropped.
                if (userRepository.userDao.getUserByKey(toUser) == null) {
                    // None of the local users is actually an owner of this SIP message, ignore it
                    Logger2.log(Log.ERROR, "AppFcmService", "handleSipNotification(): User '$toUser' not registered on this device")
                    return
                }

                // The INVITE check ignores case, while OPTIONS and CANCEL above are matched
                // exactly.
                val isCall = "INVITE".equals(sipMessage.method, ignoreCase = true)
                // The suspend DND read is made synchronous by blocking this thread until the
                // settings are returned.
                val dndSettings = runBlocking { preferencesRepository.getDndSettings() }
                // A call is suppressed when DND is on, unless it is internal and internal calls
                // are allowed. DND on with an internal call and allowInternalCalls true gives
                // false, so the call disturbs. DND on with an external call gives true. DND off
                // always gives false.
                val doNotDisturb = (dndSettings.doNotDisturb && (!sipMessage.isInternalCall || !dndSettings.allowInternalCalls))
                // Only a non-suppressed INVITE starts CallService in the foreground. Every other
                // method, and every suppressed call, uses a plain startService.
                val shouldForegroundService = !doNotDisturb && isCall
                Logger2.log(Log.INFO, "CallService", "startActionSipMessage(): method=${sipMessage.method}, shouldDisturb=${!doNotDisturb}, shouldForeground=$shouldForegroundService")
                if (isCall && doNotDisturb) {
                    // A call that arrives while DND suppresses it is treated as a sign that the
                    // availability state is out of date, so an update is scheduled. The message is
                    // still passed on to CallService below.
                    Logger2.log(Log.WARN, "CallService", "startActionSipMessage(): DND Settings ouf of sync, scheduling update")
                    UpdateAvailabilityWorker.enqueue(this)
                }
                val intent = Intent(this, CallService::class.java)
                intent.action = "com.beldavio.action.NEW_SIP_MESSAGE"
                // CallService receives the whole parsed message, serialized with Serializer, under
                // this extra together with the NEW_SIP_MESSAGE action.
                intent.putExtra("com.beldavio.extra.SIP_MESSAGE", Serializer.serialize(sipMessage))
                try {
                    // Start in foreground only when the call should disturb
                    if (shouldForegroundService) {
                        ContextCompat.startForegroundService(this, intent)
                    } else {
                        startService(intent)
                    }
                } catch (e: IllegalStateException) {
                    // The platform can refuse to start a service with IllegalStateException, for
                    // example under background start limits. In that case this SIP message is only
                    // logged and goes no further.
                    Logger2.log(Log.ERROR, "CallService", "startActionSipMessage(): Unable to start CallService")
                }
            }

            "reset" -> {
                val appPreferences = preferences
                // Preferences are cleared on the io scheduler without waiting, so
                // onMessageReceived returns at once. Any error is only recorded, never rethrown.
                rxCompletable { appPreferences.clear() }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { e -> Logger2.recordException(e) })
            }
            "login_request" -> {
                // Extract Login Request from push and handle it
                val jsonData = data["data"]
                val doc = try {
                    // Gson returns null when "data" is absent, and the elvis return below ends
                    // handling in that case. Malformed JSON is recorded as an exception before
                    // returning.
                    gson.fromJson(jsonData, Login2FADocument::class.java)
                } catch (e: JsonParseException) {
                    Logger2.log(Log.ERROR, "AppFcmService", "handleTwoFactorNotification(): Failed to parse notification as Login Request")
                    Logger2.recordException(e)
                    return
                } ?: return

                // Create the notification UI
                Logger2.log(Log.DEBUG, "NotificationUtils", "getTwoFactorLoginNotification()")
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from API 26. Creating a channel whose id
                // already exists does not reset the settings the user gave it, so this call is
                // repeated for every push.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(NotificationChannel("two_factor_notifications",
                        getString(2132017883), NotificationManager.IMPORTANCE_HIGH))
                }
                // Max priority and public visibility let the device, the location and both actions
                // show in full, including on the lock screen.
                val builder = NotificationCompat.Builder(this, "two_factor_notifications")
                    .setColor(ContextCompat.getColor(this, 2131099720))
                    .setSmallIcon(2131231108)
                    .setContentTitle(getString(2132018098))
                    .setContentText(getString(2132018097, doc.device, doc.location))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // TwoFactorAuthActivity receives these four values as one bundle under the
                // DESTINATION_ARGS extra.
                val args = bundleOf(
                    "user_id" to doc.userId,
                    "request_id" to doc.requestId,
                    "device" to doc.device,
                    "location" to doc.location
                )
                val activityIntent = Intent(this, TwoFactorAuthActivity::class.java)
                activityIntent.putExtra("com.beldavio.extra.DESTINATION_ARGS", args)
                // Request codes 9, 10 and 11 keep the content, approve and reject pending intents
                // apart. FLAG_UPDATE_CURRENT makes a later login request overwrite the extras of
                // the existing pending intent, and a mutability flag is required from API 31.
                val activity = PendingIntent.getActivity(this, 9, activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.setContentIntent(activity)
                // The same pending intent also serves as the full-screen intent, so the system may
                // launch the approval activity directly instead of only posting the notification.
                builder.setFullScreenIntent(activity, true)

                val rejectIntent = Intent(this, TwoFactorService::class.java)
                rejectIntent.action = "com.beldavio.action.REJECT_LOGIN"
                rejectIntent.putExtra("com.beldavio.extra.USER_ID", doc.userId)
                rejectIntent.putExtra("com.beldavio.extra.CODE_ID", doc.requestId)
                // Reject and approve both start TwoFactorService, are told apart by their action,
                // and carry the user and request ids. FLAG_ONE_SHOT lets each of them be sent only
                // once.
                val reject = PendingIntent.getService(this, 11, rejectIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // An icon id of 0 gives the action no icon.
                builder.addAction(NotificationCompat.Action(0, getString(2132017260), reject))

                val approveIntent = Intent(this, TwoFactorService::class.java)
                approveIntent.action = "com.beldavio.action.APPROVE_LOGIN"
                approveIntent.putExtra("com.beldavio.extra.USER_ID", doc.userId)
                approveIntent.putExtra("com.beldavio.extra.CODE_ID", doc.requestId)
                val approve = PendingIntent.getService(this, 10, approveIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.addAction(NotificationCompat.Action(0, getString(2132017197), approve))
                // Because the notification id is fixed, a newer login request replaces any earlier
                // one that is still showing.
                manager.notify(4, builder.build())
            }
            "activation_complete" -> {
                // Account has been activated, sync the accounts
                SyncAccountsWorker.scheduleActivationSync(true, this)
            }
            "test_send" -> {
                // No-op
            }
            "new_voicemail" -> {
                // Show a notification for the new voicemail
                val jsonData = data["data"]
                val doc = try {
                    // As with login requests, absent "data" yields null and ends handling, and
                    // malformed JSON is recorded before returning.
                    gson.fromJson(jsonData, NewVoicemailDocument::class.java)
                } catch (e: JsonParseException) {
                    Logger2.log(Log.ERROR, "AppFcmService", "handleNewVoicemailNotification(): Failed to parse notification as New Voicemail")
                    Logger2.recordException(e)
                    return
                } ?: return

                // Create the notification UI
                Logger2.log(Log.DEBUG, "NotificationUtils", "getNewVoicemailNotification()")
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(NotificationChannel("new_voicemail_notifications",
                        getString(2132017854), NotificationManager.IMPORTANCE_HIGH))
                }
                val builder = NotificationCompat.Builder(this, "new_voicemail_notifications")
                    .setColor(ContextCompat.getColor(this, 2131099720))
                    .setSmallIcon(2131231108)
                    .setContentTitle(getString(2132017854))
                    .setContentText(getString(2132017855, doc.caller))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                val voicemailId = doc.voicemailId
                val caller = doc.caller
                // Tapping the notification opens MainActivity at its "voicemail" destination, with
                // arguments built from the voicemail id and the caller.
                val intent = MainActivity.newIntent(this, "voicemail", VoicemailFragment.newArgs(voicemailId, caller, ""))
                // Using the hash of the voicemail id as the request code gives each voicemail its
                // own pending intent, so FLAG_UPDATE_CURRENT only rewrites extras for the same
                // voicemail.
                val activity = PendingIntent.getActivity(this, voicemailId.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.setContentIntent(activity)
                // The fixed notification id 5 means each new voicemail replaces the previous
                // voicemail notification, even though each one keeps its own pending intent.
                manager.notify(5, builder.build())
            }
            else -> { Logger2.log(Log.WARN, "AppFcmService", "Unknown push notification type '$type'") }
        }
    }
}
