/*
 * Lifecycle states of the room's WebSocket as RoomWebSocket sets them; Connecting and Connected
 * carry the OkHttp socket they refer to.
 */
package app.call.room

import okhttp3.WebSocket

sealed class ConnectionState {
    object Closing : ConnectionState()
    object Disconnected : ConnectionState()
    data class Connecting(val webSocket: WebSocket, val retryCount: Int = 0) : ConnectionState()
    class Connected(webSocket: WebSocket) : ConnectionState(){
        var webSocket: WebSocket? = webSocket
    }
}
