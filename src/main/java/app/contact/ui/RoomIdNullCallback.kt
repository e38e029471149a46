/*
 * Binds a room to a two-argument handler, and each invocation passes the room's number with null
 * as the second argument.
 */
package app.contact.ui

import app.contacts.ContactSortKey
import app.data.users2.VisibilityState

class RoomIdNullCallback(
    val onRoomAction: (String, VisibilityState?) -> Unit,
    val room: ContactSortKey
) : () -> Unit {
    override fun invoke() {
        val room = this.room
        val roomId = this.onRoomAction
        roomId(room.number, null)
    }
}
