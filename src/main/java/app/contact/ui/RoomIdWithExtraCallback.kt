/*
 * Binds a room and a VisibilityState that are fixed at construction, and each invocation passes
 * the room's number and that same extra value to the handler.
 */
package app.contact.ui

import app.contacts.ContactSortKey
import app.data.users2.VisibilityState

class RoomIdWithExtraCallback(
    val onRoomAction: (String, VisibilityState) -> Unit,
    val room: ContactSortKey,
    val extra: VisibilityState
) : () -> Unit {
    override fun invoke() {
        val room = this.room
        val roomId = this.onRoomAction
        val extra = this.extra
        roomId(room.number, extra)
    }
}
