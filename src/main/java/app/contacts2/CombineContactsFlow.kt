/*
 * Merges three nullable contact streams, read by position as base, local and phone book, into one
 * contact that is recomputed on every upstream emission. A base contact wins when present,
 * otherwise the local contact is used, otherwise the phone-book contact is passed through as it
 * stands. The numbers of the contacts present are concatenated in a fixed order.
 */
package app.contacts2

import app.contacts.ContactSortKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombineContactsFlow(private val flows: Array<Flow<PhoneableContact?>>) :
    Flow<PhoneableContact?> {
    override suspend fun collect(collector: FlowCollector<PhoneableContact?>) {
        // Merges the base contact with the ids and numbers of its local and phone book counterparts
        combine(*flows) { values ->
            val baseContact = values[0]
            val localContact = values[1]
            val phoneBookContact = values[2]
            val empty: List<ContactSortKey> = listOf()
            if (baseContact != null) {
                val phoneContactId = localContact?.phoneContactId
                val phoneBookContactId = phoneBookContact?.phoneBookContactId
                val imageUri = localContact?.imageUri ?: baseContact.imageUri
                val baseNumbers = baseContact.numbers
                val localNumbers = localContact?.numbers
                // Numbers end up ordered phone book, then local, then base, with duplicates kept;
                // for example, phone book [a], local [b] and base [c] gives [a, b, c].
                val mergedNumbers = (localNumbers ?: empty) + baseNumbers
                val phoneBookNumbers = phoneBookContact?.numbers
                // Both ids are taken from the counterparts even when they are null, so the base's
                // own ids are replaced by null when a counterpart is missing; the image falls back
                // to the base's own.
                baseContact.copy(
                    phoneContactId = phoneContactId,
                    imageUri = imageUri,
                    numbers = (phoneBookNumbers ?: empty) + mergedNumbers,
                    phoneBookContactId = phoneBookContactId
                )
            } else if (localContact != null) {
                val phoneBookContactId = phoneBookContact?.phoneBookContactId
                val localNumbers = localContact.numbers
                val phoneBookNumbers = phoneBookContact?.numbers
                // The local contact keeps its own phoneContactId and image; only its numbers and
                // phoneBookContactId change.
                localContact.copy(
                    numbers = (phoneBookNumbers ?: empty) + localNumbers,
                    phoneBookContactId = phoneBookContactId
                )
            } else {
                // This is null when all three inputs are null, so the flow then emits null.
                phoneBookContact
            }
        }.collect(collector)
    }
}
