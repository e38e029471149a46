/*
 * Saves a fetched API user by merging it into the stored account, if any, through the repository.
 */
package app.data.users2

import api.models.ApiUser

class FetchUserSaveContinuation(private val userRepository: UserRepository) {
    suspend operator fun invoke(session: ApiUser, user: UserAccount?) {
        userRepository.mergeUser(session, user)
    }
}
