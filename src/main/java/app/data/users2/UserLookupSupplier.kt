/*
 * Looks up the stored user for a fixed id once, returning the DAO's result, which may be null.
 */
package app.data.users2

class UserLookupSupplier(private val userRepository: UserRepository, private val userId: String) {
    operator fun invoke(): UserAccount? {
        return userRepository.userDao.getUserById(userId)
    }
}
