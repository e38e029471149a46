/*
 * Only Ended and Closed count as terminal; Failed and Forbidden do not.
 */
package app.call.room

fun RoomState.isTerminal(): Boolean {
    return this is RoomState.Ended ||
        this is RoomState.Closed
}
