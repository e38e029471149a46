/*
 * Wraps an OkHttp WebSocket, queueing outgoing messages and sending them on one background thread
 * once the socket is open, and passes socket events on to a Listener. The flags open, closing,
 * closed and flushRequested are guarded by the instance monitor, which the synchronized methods,
 * the send task and the socket callbacks share. The pending request has its own lock. Because the
 * executor has one thread, a close submitted after flush requests runs after them.
 */
package com.beldavio.android_app.calls

import android.util.Log
import app.call.state.WebSocketMessage
import app.chat2.Logger2
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Simple WebSocket client that reports socket events to a [Listener].
 */
class WebSocketManager(
	val url: String,
	val client: OkHttpClient,
	val listener: Listener
) {
	/**
	 * Guards only pendingRequest and pendingCount, apart from the instance monitor that guards the
	 * flags.
	 */
	val lock = Object()
	var webSocket: WebSocket? = null
	var connecting = false
	var open = false
	var closed = false
	var closing = false
	/**
	 * Set when a flush is asked for; if the socket is not open yet, onOpen sees it and starts the
	 * send task.
	 */
	var flushRequested = false

	var pendingRequest: WebSocketMessage? = null
	var pendingCount = 0
	val queue = ConcurrentLinkedQueue<WebSocketMessage>()

	val executor = ScheduledThreadPoolExecutor(1)
	val sendTask = Runnable {
		// Sends queued messages while the socket is open
		synchronized(this) {
			val socket = webSocket
			// If the socket isn't open, flushRequested stays set and the queue is left intact for
			// onOpen to send.
			if (!open || socket == null) return@Runnable
			flushRequested = false
			while (true) {
				val message = queue.poll() ?: break
				socket.send(message.data)
			}
		}
	}

	interface Listener {
		fun onMessage2(text: String?)
		fun onFailure2(error: Throwable?)
		fun onClosed2()
	}

	@Synchronized
	fun requestFlush() {
		// Once close has begun, flush requests are ignored, which is why messages sent after close
		// are dropped.
		if (closed || closing) return
		flushRequested = true
		executor.execute(sendTask)
	}

	/**
	 * Closes the socket once the messages already handed to the executor have gone out; a socket
	 * still connecting closes once it is open and has sent what was queued. Messages sent after this
	 * are dropped.
	 */
	@Synchronized
	fun close() {
		// A close call made after onClosed has marked the socket closed shuts the executor down
		// directly.
		if (closed) executor.shutdown()
		if (closed || closing) return
		closing = true
		// While the socket is still connecting, onOpen performs the close after its own flush.
		if (!connecting) closeAfterSending()
	}

	/**
	 * Runs on the same single-thread executor, so send tasks already submitted finish before the
	 * socket closes with normal-closure status 1000.
	 */
	private fun closeAfterSending() = executor.execute {
		webSocket?.close(1000, null)
		executor.shutdown()
	}

	@Synchronized
	fun hasPending(): Boolean {
		return pendingRequest != null || !queue.isEmpty()
	}

	/**
	 * Clears the pending request if it matches [id]; -1 matches any pending request.
	 */
	fun acknowledge(id: Int) {
		synchronized(lock) {
			val request = pendingRequest ?: return
			// Example: with a pending request whose sequenceId is 7, acknowledge(7) or
			// acknowledge(-1) clears it, while acknowledge(3) leaves it.
			if (id == -1 || id == request.sequenceId) {
				pendingRequest = null
				pendingCount = 0
				// Wakes one thread waiting on lock, if there is one.
				lock.notify()
			}
		}
	}

	inner class SocketListener : WebSocketListener() {
		override fun onOpen(webSocket: WebSocket, response: Response) {
			Logger2.log(Log.DEBUG, "WebSocketManager", "WebSocketListener.onOpen()")
			synchronized(this@WebSocketManager) {
				connecting = false
				open = true

				// hasPending synchronizes on this same monitor, which the current thread already
				// holds, so the nested call does not block.
				if (flushRequested || hasPending()) {
					executor.execute(sendTask)
				}
				if (closing) closeAfterSending()
			}
			Logger2.log(Log.DEBUG, "WebSocketManager", "WebSocketListener.onOpen(): Done")
		}

		override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
			Logger2.log(Log.ERROR, "WebSocketManager", "WebSocketListener.onFailure(): $t")
			synchronized(this@WebSocketManager) {
				connecting = false
				open = false
				// Once the socket is closed, a late failure is not passed on to the listener.
				if (closed) {
					return
				}
			}
			listener.onFailure2(t)
			Logger2.log(Log.ERROR, "WebSocketManager", "WebSocketListener.onFailure(): Done")
		}

		override fun onMessage(webSocket: WebSocket, text: String) {
			Logger2.log(Log.DEBUG, "WebSocketManager", "WebSocketListener.onMessage()")

			// Any incoming text counts as the reply to whatever request is pending.
			acknowledge(-1)
			listener.onMessage2(text)
			Logger2.log(Log.DEBUG, "WebSocketManager", "WebSocketListener.onMessage(): Done")
		}

		override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
			Logger2.log(Log.INFO, "WebSocketManager", "WebSocketListener.onClosed()")
			synchronized(this@WebSocketManager) {
				open = false
				closed = true
			}
			listener.onClosed2()
			Logger2.log(Log.INFO, "WebSocketManager", "WebSocketListener.onClosed(): Done")
		}
	}
}
