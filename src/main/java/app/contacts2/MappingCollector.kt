/*
 * Passes each contact value to the downstream collector unchanged, applying no mapping.
 */
package app.contacts2

import app.phonebook.ContactWithDetails
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(private val downstream: FlowCollector<ContactWithDetails?>) :
    FlowCollector<ContactWithDetails?> {

    override suspend fun emit(value: ContactWithDetails?) {
        downstream.emit(value)
    }
}
