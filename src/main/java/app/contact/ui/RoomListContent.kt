/*
 * Composable that passes the room list, modifier and selection handler unchanged to EmailList and
 * adds nothing of its own.
 */
package app.contact.ui

import app.contacts.ContactSortKey
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RoomListContent(
    rooms: List<ContactSortKey>,
    modifier: Modifier,
    onRoomSelect: (String) -> Unit
) {
    EmailList(rooms, modifier, onRoomSelect)
}
