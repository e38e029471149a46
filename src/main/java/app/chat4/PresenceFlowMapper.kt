/*
 * Maps a contact to a set holding its lowercased lastMessage, or to an empty set when either is
 * null.
 */
package app.chat4

import app.chat.contact.ChatContact

class PresenceFlowMapper {

    operator fun invoke(item: ChatContact?): Set<String> {
        val id = item?.lastMessage?.lowercase()

        return id?.let { setOf(it) } ?: emptySet()
    }

}
