/*
 * Forwards every value a RawPhoneContactsFlowLoader emits for the query into the collector, by
 * wrapping the loader in a flow.
 */
package app.contacts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class PhoneContactsFlatMapper(private val repository: ContactsRepository) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, query: String) {
        collector.emitAll(flow<Any?> { RawPhoneContactsFlowLoader(repository, query).invoke(this) })
    }
}
