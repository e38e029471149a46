/*
 * Supplies a flow of every stored user account, as a list, from the DAO.
 */
package app.data.users2

import kotlinx.coroutines.flow.Flow

class UserSettingsSupplier(private val userRepository: UserRepository) {
    operator fun invoke(): Flow<List<UserAccount>> {
        return userRepository.userDao.observeAllUsers()
    }
}
