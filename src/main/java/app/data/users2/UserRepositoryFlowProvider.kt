/*
 * Implements UserFlowProvider by handing out the repository's stream of user changes.
 */
package app.data.users2

import kotlinx.coroutines.flow.Flow

class UserRepositoryFlowProvider(private val userRepository: UserRepository) : UserFlowProvider {
    override operator fun invoke(): Flow<UserAccount?> {
        return userRepository.observeUserChanges()
    }
}
