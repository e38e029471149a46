/*
 * Runs a ContactSearch for the query on the IO dispatcher and emits its untyped result to the
 * collector as a single value.
 */
package app.contacts

import app.chat2.ContactSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class RawPhoneContactsFlowLoader(
    private val repository: ContactsRepository,
    private val query: String
) {
    suspend operator fun invoke(send: FlowCollector<Any?>) {
        val application = repository.application
        val result = withContext(Dispatchers.IO) { ContactSearch(application, query).invoke(this) }
        send.emit(result)
    }
}
