/*
 * Wraps each WebSocket event in a Received event for the StateManager and reports stream
 * completion as Closed; errors are rethrown from onError.
 */
package lifecycle.observers

import app.flow.Connection.StateManager
import reactive.Subscriber
import socket.Event
import app.network.WebSocket

internal class WebSocketEventObserver(
    val stateManager: StateManager
) : Subscriber<WebSocket.Event>() {
    override fun onNext(webSocketEvent: WebSocket.Event) {
        stateManager.submit(Event.SocketEvents.Received(webSocketEvent))
    }

    override fun onError(throwable: Throwable) {
        throw throwable
    }

    override fun onComplete() {
        stateManager.submit(Event.SocketEvents.Closed)
    }
}
