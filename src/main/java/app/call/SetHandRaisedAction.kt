/*
 * Records locally when the hand was raised, then announces the change to the active room as a
 * HandRaised or HandLowered event.
 */
package app.call

import java.time.Instant
import kotlin.jvm.internal.FunctionReferenceImpl
import meet.RoomEvent
import util.logMessage

/**
 * Bound reference to the view model's onRaiseHandToggle: stores when the local
 * hand was raised and tells the room about it.
 */
class SetHandRaisedAction(
    arity: Int,
    target: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), (Boolean) -> Unit {
    override fun invoke(handRaised: Boolean) {
        // With no active room nothing happens: no log, no state change and no event.
        val room = (receiver as MeetingRoomViewModel).connectionManager.activeRoom.value
        if (room != null) {
            logMessage(3, "MeetingRoomConnection", "setHandRaised($handRaised)")
            // Each try rereads selfState and builds a copy from that fresh value, looping until c
            // accepts the pair.
            do {
                val selfState = room.selfState
                val current = selfState.value
            } while (!selfState.c(
                    current,
                    current.copy(
                        flags = current.flags.copy(handRaisedAt = if (handRaised) Instant.now() else null)
                    )
                )
            )
            // The event goes out only after the local state holds the new timestamp or null.
            if (handRaised) {
                room.send(RoomEvent.HandRaised)
            } else {
                room.send(RoomEvent.HandLowered)
            }
        }
    }
}
