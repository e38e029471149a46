/*
 * Emits how many seconds remain before a resend is allowed, once per second, counting down from a
 * 30-second window after the last send. A null send time emits 0 once and returns.
 */
package activation.coroutines

import app.chat2.DateTimeUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

internal class ResendCountdownSuspend(private val owner: ActivationRepository) {

    // Emits the seconds left before a resend is allowed, once per second, until it reaches zero.
    suspend fun invoke(collector: FlowCollector<Int>, lastSent: Date?) {
        if (lastSent == null) {
            collector.emit(0)
            return
        }

        var sent: Date? = lastSent
        while (true) {
            val remaining = sent?.let { last ->
                val elapsed = DateTimeUtils.elapsedSince(last.time, TimeUnit.SECONDS)
                // With 12 seconds elapsed this emits 18. Past 30 seconds it clamps to 0, which
                // ends the loop.
                maxOf(30 - elapsed, 0)
            } ?: 0

            collector.emit(remaining)

            if (remaining <= 0) {
                return
            }

            // This delay can be cancelled, so cancelling the collecting coroutine stops the
            // countdown.
            delay(1.seconds)
        }
    }
}
