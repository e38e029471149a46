/*
 * When the SMS Retriever is ready, logs it and posts the registered receiver's timeout Runnable on
 * its main-thread handler; with no receiver, nothing is posted.
 */
package com.beldavio.android_app.activation

import android.util.Log
import app.chat2.Logger2

class SmsReadyCallback(private val service: AppVerifyService) : (Void?) -> Unit {
    override fun invoke(param: Void?) {
        Logger2.log(Log.DEBUG, "AppVerifyService", "SmsRetriever ready")
        service.smsReceiver?.let {
            // Timeout after 10 minutes (600000 milliseconds)
            it.handler.postDelayed(it.timeoutRunnable, 10 * 60 * 1000L)
        }
    }
}
