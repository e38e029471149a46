/*
 * Filters contacts by a search query, matching it against the contact name without regard to case,
 * against the presence user name with case, and against the contact's numbers as a substring. A
 * null or empty query or contact list short-circuits and returns the contacts, or an empty list if
 * they are null. Cancellation is checked once per contact.
 */
package app.chat2

import app.contacts2.PhoneableContact
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.util.Locale

/** Filters a list of [contacts] using [query] and returns [contacts] if not filtered. */
class FilterPhoneableContacts(private val query: String?, private val contacts: List<PhoneableContact>?) {
    suspend operator fun invoke(): List<PhoneableContact> {
        return if (query.isNullOrEmpty() || contacts.isNullOrEmpty()) {
            contacts ?: emptyList()
        } else {
            val numbersToCheck = mutableListOf(query)
            // A numeric query with a leading zero is also tried without that zero, so "0712"
            // matches numbers containing "712". The length check keeps a bare "0" from becoming
            // "", which every number contains.
            if (query.length > 1 && query.toLongOrNull() != null && query.startsWith('0')) {
                numbersToCheck.add(query.substring(1))
            }

            val filteredContacts = ArrayList<PhoneableContact>()
            contacts.forEach { contact ->
                currentCoroutineContext().ensureActive()
                // Lowercasing with Locale.ROOT avoids locale-specific case rules affecting the
                // match.
                if (contact.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                    contact.presenceUserName?.contains(query) == true ||
                    numbersToCheck.any { s -> contact.numbers.any { data -> data.number.contains(s) } }
                ) {
                    filteredContacts.add(contact)
                }
            }
            filteredContacts
        }
    }
}
