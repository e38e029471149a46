/*
 * Casts each emitted value to a list of Tenant, maps every tenant to a TENANT contact with no
 * phone numbers and forwards the result.
 */
package app.contacts2

import app.data.tenants.Tenant
import kotlinx.coroutines.flow.FlowCollector

class TenantFlowCollector<T>(
    private val upstream: FlowCollector<List<PhoneableContact>>,
    private val userUuid: String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        // Favourite is taken from the tenant's active flag, and every contact is stamped with the
        // same userUuid. A value that is not such a list throws ClassCastException.
        val contacts = (value as List<Tenant>).map {
            PhoneableContact(
                clientUserUuid = userUuid,
                name = it.name,
                phoneNumbers = emptyList(),
                uuid = it.uuid,
                favourite = it.active,
                source = ContactSource.TENANT)
        }
        upstream.emit(contacts)
    }
}
