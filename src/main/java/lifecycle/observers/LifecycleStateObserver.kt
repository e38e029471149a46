/*
 * Turns the lifecycle-state stream into StateManager events: it requests one item on subscribe,
 * submits each state as a State event and completion as Completed, and rethrows errors.
 */
package lifecycle.observers

import app.flow.Connection.StateManager
import java.util.concurrent.atomic.AtomicInteger
import reactive.Subscriber
import socket.Event
import socket.Lifecycle

class LifecycleStateObserver(val stateManager: StateManager) : Subscriber<Lifecycle.State>() {
    val pendingCount = AtomicInteger()

    override fun onSubscribe() {
        subscription.get().request(1L)
    }

    override fun onNext(lifecycleState: Lifecycle.State) {
        // Keeps pendingCount from staying below zero; for example, at 0 the decrement gives -1 and
        // the count is reset to 0.
        if (pendingCount.decrementAndGet() < 0) {
            pendingCount.set(0)
        }
        stateManager.submit(Event.LifecycleEvents.State(lifecycleState))
    }

    override fun onError(throwable: Throwable) {
        throw throwable
    }

    override fun onComplete() {
        stateManager.submit(Event.LifecycleEvents.Completed)
    }
}
