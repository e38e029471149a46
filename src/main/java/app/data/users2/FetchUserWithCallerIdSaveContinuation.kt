/*
 * Merges a fetched API user into the user held by the stored wrapper, which may be null.
 */
package app.data.users2

import api.models.ApiUser

class FetchUserWithCallerIdSaveContinuation(private val userRepository: UserRepository) {
    suspend operator fun invoke(session: ApiUser, wrapper: UserAndSettings?) {
        userRepository.mergeUser(session, wrapper?.user)
    }
}
