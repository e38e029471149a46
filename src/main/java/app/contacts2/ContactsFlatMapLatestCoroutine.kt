/*
 * Forwards the contacts of the user given as result into a flow collector.
 */
package app.contacts2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.resource.Resource2

class ContactsFlatMapLatestCoroutine(
    private val viewModel: DepartmentsViewModel,
) {
    /**
     * emitAll suspends and passes on each value until the repository flow completes or this
     * coroutine is cancelled.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource2<List<PhoneableContact>>>, result: String) {
        collector.emitAll(viewModel.contactsRepository.getContactsForUser(result))
    }
}
