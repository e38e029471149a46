/*
 * Suspending two-argument function that converts each fetched contact to its domain form for the
 * captured userId and upserts the whole list through the contact DAO.
 */
package chat.repo

import app.chat3.Contact

internal class MapContacts(
    private val repository: ChatRepository,
    private val userId: String,
) : suspend (List<Contact>, List<*>) -> Unit {
    override suspend fun invoke(contacts: List<Contact>, localContacts: List<*>) {
        val mapped = contacts.map { it.toDomain(userId) }
        repository.chatContactDao.upsertAll(mapped)
    }
}
