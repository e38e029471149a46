/*
 * Adapts a contact-details collector to a phoneable-contact collector: null passes through as
 * null, and any other contact is built with ownerId before forwarding.
 */
package app.contacts2

import app.phonebook.ContactWithDetails
import kotlinx.coroutines.flow.FlowCollector

class ContactOwnerFlowMapper(
    private val upstream: FlowCollector<PhoneableContact?>,
    private val ownerId: String
) : FlowCollector<ContactWithDetails?> {

    override suspend fun emit(contact: ContactWithDetails?) {
        val phoneableContact =
            contact?.let { PhoneableContact.Factory.fromContact(ownerId, it) }
        upstream.emit(phoneableContact)
    }
}
