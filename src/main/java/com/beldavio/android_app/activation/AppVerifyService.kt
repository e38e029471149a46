/*
 * Runs phone verification as a started service driven by intent actions: start a request, resend
 * with the value saved in preferences, verify a given message, or cancel. It also registers a
 * receiver for SMS Retriever broadcasts, takes the first word of a retrieved message as the code
 * and submits it. Work runs in coroutines on a main-thread scope that onDestroy cancels. Progress
 * goes to activationRepository as numbers through reportStatus, and end states call stopSelf,
 * whose onDestroy removes the receiver and reports 95.
 */
package com.beldavio.android_app.activation

import activation.coroutines.ActivationRepository
import activation.coroutines.StartVerifyRequestSuspend
import activation.coroutines.VerifyCodeLaunchSuspend
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast
import api.ApiErrorResponse
import api.ApiResponse
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.beldavio.android_app.R
import app.chat2.JsonCodec
import app.chat2.Logger2
import dagger.android.DaggerService
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * This class is responsible for sending and verifying
 * verification codes.
 */
class AppVerifyService : DaggerService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Main.immediate runs a
     * launch made on the main thread at once, without re-dispatching. It is cancelled in
     * onDestroy, after which new launches do not run.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    lateinit var smsClient: SmsRetrieverClient
    /**
     * Non-null only while registered: created and registered in onCreate, unregistered and cleared
     * in onDestroy. SmsReadyCallback reads it to post the timeout, which is why it is internal.
     */
    internal var smsReceiver: SmsReceiver? = null

    @Inject
    lateinit var activationRepository: ActivationRepository

    /**
     * The service is only started through onStartCommand; any bind attempt throws.
     */
    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not a bindable service")
    }

    override fun onCreate() {
        super.onCreate()

        smsClient = SmsRetriever.getClient(this)

        // Register a BroadcastReceiver for retrieved SMS messages
        if (smsReceiver == null) {
            smsReceiver = SmsReceiver()
            val filter = IntentFilter()
            filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Registered on the application context, so onDestroy must unregister it from that
            // same context.
            registerReceiverCompat(filter)
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("InlinedApi", "UnspecifiedRegisterReceiverFlag")
    fun registerReceiverCompat(filter: IntentFilter) {
        // Android 13 (TIRAMISU) and later register with the exported flag. Older versions use the
        // call without flags, which the suppressions cover. Senders must hold the SMS Retriever
        // send permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            applicationContext.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        if (smsReceiver != null) {
            applicationContext.unregisterReceiver(smsReceiver)
            // Drops any pending timeout Runnable posted by SmsReadyCallback so it cannot run after
            // the service is gone.
            smsReceiver!!.cancelTimeout()
            smsReceiver = null
        }

        // If this service is destroyed before validation, clear saved information
        if (!activationRepository.preferences.sharedPreferences.getBoolean("app_verified", false)) {
            activationRepository.preferences.putString("app_verify_method_value", null)
        }
        // Reported on every destroy, including after a cancel or any stopSelf below.
        reportStatus(95)
    }

    /**
     * Each start runs one action, and unknown or null actions do nothing. A missing required extra
     * makes the !! throw. START_REDELIVER_INTENT has the system redeliver the last intent if the
     * process is killed, so that action runs again.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val action: String? = intent.action
        when (action) {
            ACTION_VERIFY_START -> {
                val verifyMethodValue: String = intent.getStringExtra(EXTRA_VERIFY_METHOD_VALUE)!!
                scope.launch {
                    StartVerifyRequestSuspend(this@AppVerifyService, verifyMethodValue).invoke()
                }
            }
            ACTION_RESEND -> {
                val verifyMethodValue: String? = activationRepository.preferences.sharedPreferences.getString("app_verify_method_value", null)
                // Without a saved value there is nothing to resend, so the service stops and
                // onDestroy reports 95.
                if (verifyMethodValue.isNullOrEmpty()) stopSelf() else {
                    scope.launch {
                        requestActivation(verifyMethodValue)
                    }
                }
            }
            ACTION_VERIFY -> {
                val message: String = intent.getStringExtra(EXTRA_MESSAGE)!!
                scope.launch {
                    VerifyCodeLaunchSuspend(this@AppVerifyService, message).invoke()
                }
            }
            ACTION_CANCEL -> stopSelf()
        }
        return START_REDELIVER_INTENT
    }

    internal inner class SmsReceiver : BroadcastReceiver() {
        val handler = Handler(Looper.getMainLooper())
        /**
         * Posted by SmsReadyCallback; when it fires it only logs, and the service keeps running.
         */
        val timeoutRunnable = Runnable { Logger2.log(Log.DEBUG, TAG, "SmsReceiver - timeout Received") }

        fun cancelTimeout() {
            handler.removeCallbacks(timeoutRunnable)
        }

        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION") val action = intent.action
            if (SmsRetriever.SMS_RETRIEVED_ACTION != action) {
                return
            }
            Logger2.log(Log.DEBUG, "AppVerifyService.SmsReceiver", "onReceive")
            // Any retrieved broadcast cancels the pending timeout, and 50 is reported before the
            // status is checked, so a TIMEOUT status also reports 50.
            handler.removeCallbacks(timeoutRunnable)
            reportStatus(50)

            val extras = intent.extras!!
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (status!!.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Zero-width spaces are stripped and only the text before the first space is
                    // kept: "482913 is your code" gives "482913", and a message with no space is
                    // used whole.
                    val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    val messageKey = message!!.replace("\u200b", "").split(" ", limit = 2).toTypedArray()[0]
                    Logger2.log(Log.DEBUG, "SmsBroadcastReceiver", "Message Received")
                    scope.launch {
                        requestMessageVerification(messageKey)
                    }
                }
                // Status codes other than SUCCESS and TIMEOUT are ignored.
                CommonStatusCodes.TIMEOUT -> Logger2.log(Log.DEBUG, "SmsBroadcastReceiver", "Timeout Received")
            }
        }
    }

    /**
     * Called for a resend with the saved verify value. A thrown failure shows a toast; then, if a
     * saved value still exists, it reports 30 and keeps the service alive, and otherwise it
     * reports 95 and stops. A response that came back counts as sent only when it is successful.
     */
    suspend fun requestActivation(memberId: String) {
        val result = activationRepository.requestVerificationCode(memberId)
        if (result.isFailure) {
            val message: String = when (val exception = result.exceptionOrNull()) {
                is IOException -> {
                    getString(R.string.api_error_network, getString(R.string.app_name))
                }
                is IllegalStateException -> {
                    exception.message ?: getString(R.string.unexpected_error)
                }
                else -> {
                    Logger2.log(Log.ERROR, TAG, "Unexpected activation request error:  $exception")
                    // A failed Result that carries no exception still gets an exception recorded.
                    Logger2.recordException(exception ?: IllegalStateException("Activation Request failed with no Exception"))
                    getString(R.string.activation_request_error, getString(R.string.unexpected_error))
                }
            }
            showToast(message)
            val verify = activationRepository.preferences.sharedPreferences.getString("app_verify_method_value", null)
            if (verify != null) {
                reportStatus(30)
            } else {
                reportStatus(95)
                stopSelf()
            }
        } else {
            val response = result.getOrThrow()
            if (response.isSuccessful) {
                reportStatus(30)
            } else {
                // Parse the error body of the failed response
                val gson = JsonCodec.gson
                var apiResponse: ApiResponse? = null
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        apiResponse = gson.fromJson(errorBody.charStream(), ApiErrorResponse::class.java)
                    }
                }
                // Messages are chosen in this order: no parsed body, error code 40002, 40001 or
                // 50001, 40004 or HTTP 404, HTTP 403, then anything else. Error codes are tested
                // before HTTP codes, and a null errorCode matches none of the code tests. For
                // example, errorCode 50001 shows activation_send_sms_error.
                if (apiResponse == null) {
                    val responseMessage = getString(
                        R.string.activation_request_error,
                        getString(R.string.please_try_again)
                    )
                    showToast(responseMessage)
                } else if (apiResponse.errorCode()?.equals(40002) == true) {
                    val responseMessage = getString(R.string.activation_send_sms_error_bad_destination)
                    showToast(responseMessage)
                } else if (listOf(40001, 50001).contains(apiResponse.errorCode())) {
                    val responseMessage = getString(R.string.activation_send_sms_error)
                    showToast(responseMessage)
                } else if (apiResponse.errorCode()?.equals(40004) == true || apiResponse.httpCode().equals(404)) {
                    val responseMessage = getString(R.string.activation_no_invite_error)
                    showToast(responseMessage)
                } else if (apiResponse.httpCode().equals(403)) {
                    val responseMessage =
                        getString(R.string.activation_request_error, getString(R.string.service_not_available))
                    showToast(responseMessage)
                } else {
                    val responseMessage = getString(
                        R.string.activation_request_error,
                        getString(R.string.please_try_again)
                    )
                    showToast(responseMessage)
                }
                // Every unsuccessful response stops the service, whichever message was shown.
                stopSelf()
            }
        }
    }

    /**
     * Submits a code taken from an SMS. A failure shows a toast and reports 80, and an
     * unsuccessful response reports 80 with no toast; in both cases the service keeps running.
     * Only a successful response reports 90 and stops it, after which onDestroy still reports 95.
     */
    suspend fun requestMessageVerification(code: String) {
        val result = activationRepository.submitVerificationCode2(code)
        if (result.isFailure) {
            val message: String = when (val exception = result.exceptionOrNull()) {
                is IllegalStateException -> {
                    exception.message ?: getString(R.string.api_error_generic)
                }
                else -> {
                    getString(R.string.api_error_500)
                }
            }
            showToast(message)
            reportStatus(80)
        } else {
            val response = result.getOrThrow()
            if (response.isSuccessful) {
                reportStatus(90)
                stopSelf()
            } else {
                reportStatus(80)
            }
        }
    }

    private fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only forwards the number to activationRepository.setProgress; the values used in this class
     * are 30, 50, 80, 90 and 95.
     */
    internal fun reportStatus(status: Int) {
        activationRepository.setProgress(status)
    }

    companion object {
        private const val TAG = "AppVerifyService"
        const val ACTION_CANCEL = "com.beldavio.action.CANCEL"
        const val ACTION_RESEND = "com.beldavio.action.RESEND"

        /**
         * Its string ends in VERIFY while the verify-message action below uses VERIFY_MESSAGE, so
         * senders should use these constants rather than the strings.
         */
        const val ACTION_VERIFY_START = "com.beldavio.action.VERIFY"
        const val EXTRA_VERIFY_METHOD_VALUE = "com.beldavio.extra.VERIFY_METHOD_VALUE"

        const val ACTION_VERIFY = "com.beldavio.action.VERIFY_MESSAGE"
        const val EXTRA_MESSAGE = "com.beldavio.extra.MESSAGE"
    }
}
