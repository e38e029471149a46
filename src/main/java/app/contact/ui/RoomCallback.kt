/*
 * Binds one room to a handler, and each invocation passes that same room to the handler.
 */
package app.contact.ui

import app.contacts.ContactSortKey

class RoomCallback(
    val onRoomAction: (ContactSortKey) -> Unit,
    val room: ContactSortKey
) : () -> Unit {
    override fun invoke() {
        val room = this.room
        val roomAction = this.onRoomAction
        roomAction(room)
    }
}
