/*
 * Binds a room to a handler that receives only the room's number on each invocation.
 */
package app.contact.ui

import app.contacts.ContactSortKey

class RoomIdCallback(
    val onRoomId: (String) -> Unit,
    val room: ContactSortKey
) : () -> Unit {
    override fun invoke() {
        val room = this.room
        val roomId = this.onRoomId
        roomId(room.number)
    }
}
