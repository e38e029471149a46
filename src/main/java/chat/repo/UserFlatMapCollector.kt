/*
 * Turns the active user id into a flow of chat availability resources and emits all of that flow
 * into the given collector.
 */
package chat.repo

import app.chat3.ChatAvailability
import app.resource.NetworkBoundResource
import app.resource.Resource2
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class UserFlatMapCollector(private val repo: ChatRepository) {
    suspend operator fun invoke(collector: FlowCollector<Resource2<ChatAvailability?>>, it: String?) {
        collector.emitAll(
            when (it) {
                // With no active user, a single error resource carrying NoActiveUserException is
                // emitted and nothing is fetched.
                null -> flowOf(Resource2.error(null, NoActiveUserException(null)))
                else -> NetworkBoundResource.FetchFactory.create(
                    ChatStatusSyncedAtSource(repo),
                    { GetChatAvailabilityAction(repo, it).invokeSuspend(null)!! },
                    ChatAvailabilityStorer(repo)::invoke,
                    IsAvailabilityStale()::invoke
                ).resultFlow
            }
        )
    }
}
