/*
 * Fetches the caller's user record from the API, passing callerId as both getUser arguments.
 */
package app.data.users2

import api.models.ApiUser

class FetchUserWithCallerIdContinuation(private val userRepository: UserRepository,
                                        private val callerId: String) {
    suspend operator fun invoke(): ApiUser {
        return userRepository.api.getUser(callerId, callerId).body
    }
}
