/*
 * Supplies a flow of the stored record for the user id fixed at construction.
 */
package app.data.users2

import kotlinx.coroutines.flow.Flow

class UserFlowSupplier(private val userRepository: UserRepository, private val userId: String) {
        operator fun invoke(): Flow<UserAccount?> {
            return userRepository.userDao.observeUser(userId)
        }
    }
