/*
 * Sends approve and reject requests for one login, identified by a user id and a code, to the user
 * repository.
 */
package app.settings.twofactor

import androidx.lifecycle.ViewModel
import app.data.users2.UserRepository
import javax.inject.Inject

class TwoFactorViewModel @Inject constructor(
    private val userRepository : UserRepository
    ) : ViewModel() {
    /**
     * Both properties must be assigned before either call, because reading an unset lateinit
     * property throws.
     */
    internal lateinit var authUserUuid : String
    lateinit var code : String

    suspend fun approveLogin() : Result<Unit> {
        return userRepository.approveTwoFactorLogin(authUserUuid, code)
    }

    suspend fun rejectLogin() : Result<Unit> {
        return userRepository.rejectTwoFactorLogin(authUserUuid, code)
    }
}
