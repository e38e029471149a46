/*
 * Runs a JSON-RPC session over an OkHttp WebSocket for a call room. connect opens the socket, and
 * the SocketListener callbacks move ConnectionState from Connecting to Connected, then Closing and
 * Disconnected, or straight to Disconnected on failure, reporting each step to Listener.
 * sendRequest2 serializes requests with Gson and remembers those carrying an id in
 * pendingRequests. Incoming text frames are split into id-less notifications and responses matched
 * back to the method of their request.
 */
package app.call.room

import app.chat2.Logger2
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class RoomWebSocket(private val webSocketUri: String, private val httpClient: OkHttpClient, private val jsonConverter: Gson, private val listener: Listener) {

    /**
     * Set by connect and cleared only in onClosed; close dereferences it with !! whenever state is
     * neither Closing nor Disconnected.
     */
    private var socket: WebSocket? = null
    /**
     * Requests awaiting an answer, keyed by JSON-RPC id; concurrent because sendRequest2 adds
     * entries while OkHttp's listener thread removes them.
     */
    private val pendingRequests = ConcurrentHashMap<String, ServerRequest>()
    /**
     * Readable from outside but changed only through setState, so every change reaches the
     * listener.
     */
    var state: ConnectionState = ConnectionState.Disconnected
        private set

    fun connect() {
        // Does nothing unless fully disconnected, so a repeat call while connecting or connected
        // opens no second socket.
        if (state != ConnectionState.Disconnected) {
            return
        }
        val builder = Request.Builder()
        builder.url(webSocketUri)
        // Asks the server for the api subprotocol during the WebSocket handshake.
        builder.addHeader("Sec-WebSocket-Protocol", "api")
        val request = builder.build()
        val socket = httpClient.newWebSocket(request, SocketListener())
        this.socket = socket
        // Connecting is entered at once; Connected follows only when onOpen fires.
        setState(ConnectionState.Connecting(socket))
    }

    fun close() {
        // Already shutting down or closed, so there is nothing to do.
        if (state in listOf(ConnectionState.Closing, ConnectionState.Disconnected)) {
            return
        }
        // Code 1000 is the WebSocket normal closure; state changes here only later, through
        // onClosing and onClosed.
        socket!!.close(1000, null)
    }

    fun sendRequest2(request: ServerRequest) {
        // Requests made while not connected are dropped after a log line; they are neither queued
        // nor tracked.
        if (state !is ConnectionState.Connected) {
            Logger2.log(3, "RoomWebSocket", "sendRequest(): NOT_CONNECTED - state=$state")
            return
        }

        val packet = request.toEnvelope()
        val id = packet.id
        // Only requests with an id are recorded, since only those get a matching reply; a request
        // with id 7 stays stored under 7 until a response with that id arrives.
        if (id != null) {
            pendingRequests[id] = request
        }
        val message = jsonConverter.toJson(packet)
        // The ?. call yields null if the socket has been cleared, so ok can be null as well as
        // false.
        val ok = socket?.send(message)
        // The serialized request may carry credentials, so only its method is logged.
        Logger2.log(3, "RoomWebSocket", "sendMessage(): method=${packet.method}, ok=$ok")
    }

    /**
     * Runs both inside connect() on the caller's thread and from the socket callbacks.
     */
    private fun setState(state: ConnectionState) {
        this.state = state
        listener.onStateChanged(state)
    }

    private inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Logger2.log(3, "RoomWebSocket", "onOpen()")
            setState(ConnectionState.Connected(webSocket))
        }

        /**
         * Failure skips Closing and returns straight to Disconnected, which lets connect() run
         * again.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Logger2.log(3, "RoomWebSocket", "onFailure(): error=$t")
            setState(ConnectionState.Disconnected)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Logger2.log(3, "RoomWebSocket", "onClosing(): code=$code, reason=$reason")
            setState(ConnectionState.Closing)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Logger2.log(3, "RoomWebSocket", "onClosed(): code=$code, reason=$reason")
            // The closed socket is forgotten; a later connect() builds a new one.
            socket = null
            setState(ConnectionState.Disconnected)
        }

        /**
         * Messages without an "id" are notifications; the rest are responses to pending requests.
         */
        override fun onMessage(webSocket: WebSocket, text: String) {
            Logger2.log(3, "RoomWebSocket", "onMessage(): length=${text.length}")

            // Parsed to a tree first so the id check can choose the target type before full
            // binding.
            val json = jsonConverter.fromJson(text, JsonObject::class.java)
            if (!json.has("id")) {
                val message = jsonConverter.fromJson(json, RpcRequest.EmptyRequest::class.java)
                listener.onNotification2(message)
                return
            }

            val message = jsonConverter.fromJson(json, RpcResponse::class.java)
            // Removing on match answers each id once; a reply with an unknown or already used id
            // is ignored.
            val request = pendingRequests.remove(json.get("id").asString)
            if (request != null) {
                listener.onResponse(request.getMethod(), message)
            }
        }

        /**
         * Binary frames are only logged, never dispatched.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Logger2.log(3, "RoomWebSocket", "onMessage(): bytes=$bytes")
        }
    }

    /**
     * Receives RoomWebSocket's state changes, notifications and responses tagged with the
     * originating request's method.
     */
    interface Listener {
        fun onNotification2(event: RpcRequest.EmptyRequest)

        fun onStateChanged(state: ConnectionState)

        fun onResponse(method: String, response: RpcResponse)
    }
}
