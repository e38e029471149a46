/*
 * Logs notification dismissals and does nothing else. Every intent that has an action logs its
 * notification id. A chat dismissal also logs the chat group id and the message ids, if the intent
 * carries them.
 */
package com.beldavio.android_app.system.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.chat2.Logger2

class NotificationDismissedReceiver : BroadcastReceiver() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onReceive(
            context: Context,
            intent: Intent?
    ) {
        // A null intent, or one without an action, ends the call before anything is logged.
        intent ?: return
        intent.action ?: return
        Logger2.log(
                Log.DEBUG,
                "NotificationDismissedReceiver",
                "onReceive(): ${intent.getIntExtra("com.beldavio.extra.NOTIFICATION_ID", INITIAL_VALUE)}"
        )

        when (intent.action) {
            "com.beldavio.action.DISMISS_CHAT" -> {
                Logger2.log(
                        Log.DEBUG,
                        "NotificationDismissedReceiver",
                        "onDismiss(): chatId = ${intent.getStringExtra("com.beldavio.extra.CHAT_GROUP_ID")}"
                )
                // The message id list is optional; when it is absent, no second line is logged.
                intent.getStringArrayListExtra("com.beldavio.extra.CHAT_MESSAGE_IDS")?.let {
                    Logger2.log(
                            Log.DEBUG,
                            "NotificationDismissedReceiver",
                            "onDismiss(): messageIds = ${it.joinToString()}"
                    )
                }
            }
        }
    }
}
