/*
 * Suspending zero-argument function that asks the repository's remote service for the user's
 * contacts and returns the response's data list.
 */
package chat.repo

import app.chat3.Contact

internal class FetchContactsResult(
    private val repository: ChatRepository,
    private val userId: String,
) : suspend () -> List<Contact> {
    override suspend fun invoke(): List<Contact> = repository.yaypiService.listChatContacts(userId).data
}
