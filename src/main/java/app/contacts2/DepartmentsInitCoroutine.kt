/*
 * Keeps presence watching in step with a contacts flow. Each emission is reduced to the set of its
 * contacts' user uuids, and each changed set is sent to the presence service.
 */
package app.contacts2

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import app.resource.Resource2

@OptIn(ExperimentalCoroutinesApi::class)
class DepartmentsInitCoroutine(
    private val flow: Flow<Resource2<List<PhoneableContact>>>,
    private val viewModel: DepartmentsViewModel,
) {
    /**
     * mapLatest drops an unfinished mapping when a newer resource arrives. distinctUntilChanged
     * compares whole sets, so a later emission with the same uuids, in any order, does not trigger
     * watchUsers again.
     */
    suspend operator fun invoke() {
        // Watches presence of every contact that has a user uuid, whenever that set changes.
        flow
            .mapLatest { NonNullIdsCollector().invoke(it) }
            .distinctUntilChanged()
            .collectLatest { PresenceUpdateCollector(viewModel).invoke(it) }
    }

    /**
     * Turns a resource into the set of its contacts' user uuids. No data gives an empty set,
     * contacts without a uuid are skipped and repeats collapse, so uuids a, null, a give {a}.
     */
    class NonNullIdsCollector {
        fun invoke(resource: Resource2<List<PhoneableContact>>): Set<String> {
            val contactList: List<PhoneableContact> = resource.data ?: emptyList()

            val mapped: ArrayList<String> = ArrayList<String>()

            val it: Iterator<PhoneableContact> = contactList.iterator()

            while (it.hasNext()) {
                val element: PhoneableContact = it.next()

                val destination: ArrayList<String> = mapped

                val userUuid: String? = element.userUuid
                if (userUuid != null) {
                    destination.add(userUuid)
                }
            }

            return mapped.toSet()
        }
    }

    /**
     * Hands the whole uuid set to the view model's presence service on each call.
     */
    class PresenceUpdateCollector(
        private val viewModel: DepartmentsViewModel,
    ) {
        fun invoke(uuids: Set<String>) {
            viewModel.presenceService.watchUsers(uuids)
        }
    }
}
