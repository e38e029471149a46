/*
 * Fetches the user's objects from repo.api and returns the response body.
 */
package app.data.users2

class MailboxFetch(private val repo: UserRepository, private val userId: String) {
    suspend operator fun invoke() = repo.api.getObjects(userId).body()
}
