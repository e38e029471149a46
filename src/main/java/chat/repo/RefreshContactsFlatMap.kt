package chat.repo

import app.resource.NetworkBoundResource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * For each user id, this forwards every emission of a NetworkBoundResource whose lookup, fetch and
 * save are all bound to that id.
 */
internal class RefreshContactsFlatMap(private val repository: ChatRepository) : suspend (FlowCollector<Any?>, String) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, userId: String) {
        collector.emitAll(
            NetworkBoundResource.create(
                localFetch = ContactsLookup(repository, userId),
                remoteFetch = FetchContactsResult(repository, userId),
                save = MapContacts(repository, userId)
            ).resultFlow
        )
    }
}
