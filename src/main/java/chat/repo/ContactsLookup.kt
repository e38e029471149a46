/*
 * Zero-argument function that returns the chat contact DAO's flow of contacts for the userId
 * captured at construction.
 */
package chat.repo

import app.chat.contact.ChatContact
import kotlinx.coroutines.flow.Flow

internal class ContactsLookup(
    private val repository: ChatRepository,
    private val userId: String,
) : Function0<Flow<List<ChatContact>>> {
    override fun invoke(): Flow<List<ChatContact>> = repository.chatContactDao.getAll(userId)
}
