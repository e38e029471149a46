package app.call.room

sealed class RoomState {
    object Closed : RoomState()
    /**
     * Failed is not terminal; isTerminal only counts Ended and Closed.
     */
    class Failed(val reason: String) : RoomState()
    object Connecting : RoomState()
    object Connected : RoomState()
    object Joining : RoomState()
    object Waiting : RoomState()
    object Reconnecting : RoomState()
    object Ended : RoomState()
    /**
     * The server refused this user the room (authenticate answered 403).
     */
    object Forbidden : RoomState()
    /**
     * The socket dropped; reason is passed to the next authenticate as the room password.
     */
    class Disconnected(val reason: String?) : RoomState()
}
