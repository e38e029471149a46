/*
 * Runnable that, while the poller runs, calls the listener's onTick and reschedules itself after
 * intervalMillis.
 */
package app.resource

import java.util.concurrent.TimeUnit

class PollTask(private val poller: Poller) : Runnable {
    override fun run() {
        // Once running is false, the task does not reschedule, so the chain ends.
        if (poller.running.get()) {
            poller.listener?.onTick()
            poller.executor.schedule(this, poller.intervalMillis, TimeUnit.MILLISECONDS)
        }
    }
}
