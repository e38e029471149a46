/*
 * Pairs a message payload with a sequence number and a needs-response flag.
 */
package app.call.state

data class WebSocketMessage(val data: String, val sequenceId: Int, val isNeedsResponse: Boolean)
