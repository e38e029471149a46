/*
 * Thin view model that forwards invite acceptance and pending-invite loading to UserRepository,
 * returning its Result values as they are.
 */
package app.accounts

import app.data.users2.UserRepository
import app.request.AccountInfo
import androidx.lifecycle.ViewModel

class PendingInvitesViewModel(private val userRepository: UserRepository) : ViewModel() {
    suspend fun acceptInvite(accountUid: String): Result<Unit> {
        return userRepository.acceptInvite(accountUid)
    }

    suspend fun fetchPendingInvites(): Result<List<AccountInfo>> {
        return userRepository.fetchPendingInvites()
    }
}
