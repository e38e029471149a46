/*
 * Formats log lines with a priority letter, tag and thread name and sends them to the Crashlytics
 * log, alongside helpers that record non-fatal exceptions and set the user id on later reports.
 */
package app.chat2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.logging.HttpLoggingInterceptor

object Logger2 {
        /**
         * Plugs OkHttp's logging interceptor into this logger, recording every HTTP log line at
         * DEBUG under the tag OkHttp.
         */
        class OkHttpLogger : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                    Logger2.log(Log.DEBUG, "OkHttp", message)
            }
        }



        fun log(priority: Int, tag: String, message: String) {
            // For example, log(Log.WARN, "Net", "down") on the main thread gives "W/Net:
            // thread=main: down"; an unlisted priority such as VERBOSE gets V.
            val msg = "${
                when (priority) {
                    Log.ERROR -> 'E'
                    Log.WARN -> 'W'
                    Log.INFO -> 'I'
                    Log.DEBUG -> 'D'
                    Log.ASSERT -> 'A'
                    else -> 'V'
                }
            }/$tag: thread=${Thread.currentThread().name}".plus(": ").plus(message)
    val crashlytics = FirebaseCrashlytics.getInstance()

            crashlytics.log(msg)
        }

    /** [log] at DEBUG. */
    fun d(tag: String, message: String) = log(Log.DEBUG, tag, message)

    /** [log] at INFO. */
    fun i(tag: String, message: String) = log(Log.INFO, tag, message)

    /** [log] at WARN. */
    fun w(tag: String, message: String) = log(Log.WARN, tag, message)

    /** [log] at ERROR. */
    fun e(tag: String, message: String) = log(Log.ERROR, tag, message)

    /** Records [t] as a non-fatal exception. */
    fun e(t: Throwable) = recordException(t)

    fun recordException(t:Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(t)
    }



    /**
     * Tags later crash and non-fatal reports with this identifier.
     */
    fun setUserIdentifier(identifier: String) {
        // set crashlytics user Identifier
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setUserId(identifier)
    }

}
