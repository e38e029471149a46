package app.data.users2

import android.util.Log
import app.chat2.Logger2

/**
 * Logs a failed call: the message followed by the cause's message, at the given priority, and
 * records the cause itself in Crashlytics.
 */
fun logWithCause(message: String, cause: Throwable?, priority: Int, tag: String) {
    Logger2.log(priority, tag, message + (cause?.message ?: ""))
    cause?.let { Logger2.recordException(it) }
}

/** [logWithCause] at ERROR. */
fun logWithCause(message: String, cause: Throwable?, tag: String) = logWithCause(message, cause, Log.ERROR, tag)
