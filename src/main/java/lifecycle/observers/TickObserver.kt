/*
 * Submits a Tick event to the StateManager for every value received, ignoring the value itself;
 * errors are rethrown and completion does nothing.
 */
package lifecycle.observers

import app.flow.Connection.StateManager
import reactive.Subscriber
import socket.Event

internal class TickObserver(val stateManager: StateManager) : Subscriber<Long>() {
    override fun onNext(t: Long) {
        stateManager.submit(Event.Tick)
    }

    override fun onError(throwable: Throwable) {
        throw throwable
    }

    override fun onComplete() {
        // No-op.
    }
}
