package app.reporting

import app.chat2.Logger2

/**
 * Logs a caught throwable at the given priority, after the given message.
 */
fun logThrowable(message: String, throwable: Throwable, priority: Int, tag: String) {
    Logger2.log(priority, tag, message + throwable)
}
