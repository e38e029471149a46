package app.call.room

import app.network.WebSocket
import app.network.socket.DefaultWebSocket

/**
 * Connecting and Connected carry a socket; Closing and Disconnected are singletons compared by
 * identity.
 */
sealed class ConnectionState {
    object Closing : ConnectionState()
    object Disconnected : ConnectionState()
    data class Connecting(val webSocket: WebSocket, val retryCount: Int = 0) : ConnectionState()
    class Connected(webSocket: DefaultWebSocket) : ConnectionState(){
        var webSocket: WebSocket? = null
    }
}
