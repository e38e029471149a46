/*
 * Interface for sending text or binary messages, closing and cancelling; each send and close
 * returns a Boolean.
 */
package app.network

import okio.ByteString

/**
 *
 * WebSocket
 */
interface WebSocket {
    fun sendText(text: String): Boolean
    fun sendBytes(bytes: ByteString): Boolean
    fun close(code: Int, reason: String?): Boolean
    fun cancel()
}
