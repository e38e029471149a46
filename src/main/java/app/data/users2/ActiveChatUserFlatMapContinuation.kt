/*
 * Forwards the stored record of a chat user to a collector, as one step of a flat-map over chat
 * user ids.
 */
package app.data.users2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class ActiveChatUserFlatMapContinuation(private val userRepository: UserRepository) {
    suspend operator fun invoke(collector: FlowCollector<UserAccount?>, chatUserId: String?) {
        // Only a null id skips the DAO, and then nothing at all is emitted because emptyFlow
        // completes at once.
        val userFlow: Flow<UserAccount?> = if (chatUserId != null) {
            userRepository.userDao.observeUser(chatUserId)
        } else {
            emptyFlow()
        }
        collector.emitAll(userFlow)
    }
}
