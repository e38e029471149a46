/*
 * Adapts a flow of GaldeRia lists into contact lists and forwards each result downstream.
 */
package app.contacts2

import app.contacts.ContactSortKey
import app.galderia.GaldeRia
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each emitted list of GaldeRia into contacts. Values of any other type fail with
 * ClassCastException.
 */
class GaldeRiaFlowCollector<T>(
    private val upstream: FlowCollector<List<PhoneableContact>>,
    private val userUuid: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each entry becomes one contact whose only phone number is its extension as text, with
        // order 1 and label Extension. Every contact carries the same userUuid.
        val contacts = (value as List<GaldeRia>).map {
            PhoneableContact(
                clientUserUuid = userUuid,
                name = it.name,
                phoneNumbers = listOf(ContactSortKey(value = it.extension.toString(), order = 1, label = "Extension")),
                uuid = it.uuid,
                favourite = it.favourite,
                source = ContactSource.GALDERIA,
            )
        }
        // An empty incoming list is forwarded as an empty contact list, not skipped.
        upstream.emit(contacts)
    }
}
