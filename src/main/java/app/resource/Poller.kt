package app.resource

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import lambdas.IndexedLambda

/**
 *轮循
 */
class Poller {

    interface Listener {
        fun onStart()
        fun onTick()
        fun onStop()
    }

    /**
     * Delay between the end of one tick and the start of the next.
     */
    val intervalMillis: Long = 3000L
    val running = AtomicBoolean(false)
    // The one thread ends after a second with nothing scheduled and starts again with the next
    // task, so a poller that is let go leaves no thread behind.
    val executor: ScheduledExecutorService = ScheduledThreadPoolExecutor(1).apply {
        setKeepAliveTime(1, TimeUnit.SECONDS)
        allowCoreThreadTimeOut(true)
    }
    var listener: Listener? = null
    var scheduledTask: ScheduledFuture<*>? = null
    val callback = IndexedLambda(18, this)
    val pollTask = PollTask(this)

    /** The action that stops polling, scheduled [timeoutMillis] ahead. */
    val stopAction: Runnable get() = callback
    val timeoutMillis: Long get() = intervalMillis

    /**
     * compareAndSet makes onStop fire once per run, even if stop is called repeatedly.
     */
    public fun stop() {
        if (running.compareAndSet(true, false)) {

            // Passing true interrupts a tick that is already running.
            scheduledTask?.cancel(true)
            listener?.onStop()
        }
    }

}
