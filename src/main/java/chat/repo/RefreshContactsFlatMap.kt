/*
 * Suspending function that, for a given userId, builds a NetworkBoundResource from three helper
 * function objects: a DAO contact flow, a remote contact fetch and a mapping upsert. It then
 * re-emits every item of that resource's resultFlow into the supplied collector.
 */
package chat.repo

import app.chat.contact.ChatContact
import app.resource.NetworkBoundResource
import app.resource.Resource2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RefreshContactsFlatMap(private val repository: ChatRepository) : suspend (FlowCollector<Resource2<List<ChatContact>>>, String) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource2<List<ChatContact>>>, userId: String) {
        collector.emitAll(
            NetworkBoundResource.create(
                localFetch = ContactsLookup(repository, userId),
                remoteFetch = FetchContactsResult(repository, userId),
                save = MapContacts(repository, userId)
            ).resultFlow
        )
    }
}
