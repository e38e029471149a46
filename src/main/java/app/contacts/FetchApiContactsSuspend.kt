/*
 * Fetch step that calls listUsers with the optional query and returns the response body, which may
 * be null.
 */
package app.contacts

import directory.UserDto

class FetchApiContactsSuspend internal constructor(
    private val repository: ContactsRepository,
    private val query: String?
) {
    suspend operator fun invoke(): List<UserDto>? {
        val response = repository.apiService.listUsers(query)
        return response.body
    }
}
