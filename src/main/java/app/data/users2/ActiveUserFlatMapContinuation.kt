/*
 * Forwards the stored record for a user id to a collector, as one step of a flat-map over ids.
 */
package app.data.users2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ActiveUserFlatMapContinuation(private val userRepository: UserRepository) {
    suspend operator fun invoke(collector: FlowCollector<UserAccount?>, chatUserId: String?) {
        // Null or blank ids emit a single null, so downstream still receives a value rather than
        // silence.
        val userFlow: Flow<UserAccount?> = if (chatUserId.isNullOrBlank()) {
            flowOf(null)
        } else {
            userRepository.userDao.observeUser(chatUserId)
        }
        collector.emitAll(userFlow)
    }
}
