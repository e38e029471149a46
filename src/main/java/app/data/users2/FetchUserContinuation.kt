/*
 * Fetches one user from the API, passing the same id as both getUser arguments.
 */
package app.data.users2

import api.models.ApiUser

class FetchUserContinuation(private val userRepository: UserRepository, private val userId: String) {
    suspend operator fun invoke(): ApiUser {
        return userRepository.api.getUser(userId, userId).body
    }
}
