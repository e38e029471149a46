/*
 * Carries out approve or reject login actions sent by intent, on a background handler thread.
 * onCreate starts a HandlerThread and binds ServiceHandler to its looper. onStart wraps each
 * intent and its startId in a Message. handleMessage clears notification 4, waits on the user
 * repository call and then calls stopSelf. onDestroy quits the looper.
 */
package com.beldavio.android_app.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import app.chat2.Logger2
import androidx.lifecycle.LifecycleService as J_2
import users.UserRepository

class TwoFactorService : J_2() {

    @Inject
    lateinit var userRepository: UserRepository

    @Volatile
    lateinit var serviceLooper: Looper

    @Volatile
    lateinit var serviceHandler: ServiceHandler

    @Volatile
    var lastStartId: Int = 0

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onCreate() {
        // Injection runs before super.onCreate, so userRepository is set before any message can
        // reach the handler.
        AndroidInjection.inject(this)
        super.onCreate()

        // The thread is started before its looper is read; thread.looper waits until the thread
        // has prepared one.
        val thread =
                HandlerThread("TwoFactorService").apply { start() }

        serviceLooper = thread.looper
        serviceHandler = ServiceHandler(serviceLooper)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Quitting ends the handler thread, and messages still in its queue are dropped without
        // being handled.
        serviceLooper.quit()
    }

    /**
     * The base onStartCommand calls this, so each start becomes one message and intents are
     * handled one at a time in arrival order.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        val msg = serviceHandler.obtainMessage()
        msg.arg1 = startId
        msg.obj = intent
        serviceHandler.sendMessage(msg)
    }

    override fun onStartCommand(
            intent: Intent?,
            flags: Int,
            startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed unless start intents are still pending.
        return START_NOT_STICKY
    }

    inner class ServiceHandler(
            looper: Looper
    ) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            onHandleIntent(msg.obj as Intent)
            lastStartId = msg.arg1
            // stopSelf(startId) stops the service only if no later start has arrived, so a start
            // still queued behind this one keeps it running.
            stopSelf(lastStartId)
        }

        private fun onHandleIntent(intent: Intent) {
            with(intent) {
                // An intent with no action is dropped without being logged.
                val action = action ?: return
                Logger2.log(Log.INFO, "TwoFactorService", "onHandleIntent(): action=$action")
                when (action) {
                    "com.beldavio.action.APPROVE_LOGIN" -> {
                        // Both extras must be present; a missing one throws here, before the
                        // notification is cancelled.
                        val userId = getStringExtra("com.beldavio.extra.USER_ID")!!
                        val codeId = getStringExtra("com.beldavio.extra.CODE_ID")!!
                        // Remove the two-factor notification
                        Logger2.log(Log.DEBUG, "NotificationUtils", "clearNotification()")
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(4)
                        // runBlocking holds the handler thread until the repository call returns,
                        // so stopSelf runs only after the approval finishes.
                        runBlocking { userRepository.approveLogin(userId, codeId) }
                    }
                    "com.beldavio.action.REJECT_LOGIN" -> {
                        val userId = getStringExtra("com.beldavio.extra.USER_ID")!!
                        val codeId = getStringExtra("com.beldavio.extra.CODE_ID")!!
                        // Remove the two-factor notification
                        Logger2.log(Log.DEBUG, "NotificationUtils", "clearNotification()")
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(4)
                        runBlocking { userRepository.rejectLogin(userId, codeId) }
                    }
                    else -> Logger2.recordException(RuntimeException("Unknown TwoFactorService Intent Action"))
                }
            }
        }
    }
}
