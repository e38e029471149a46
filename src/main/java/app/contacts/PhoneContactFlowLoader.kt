/*
 * Loads one device phone contact by id and emits it to the collector, with its numbers and e-mails
 * filled in. Each lookup runs on the IO dispatcher. If the base lookup returns null, it emits null
 * and returns without querying numbers or e-mails.
 */
package app.contacts

import app.chat2.PhoneContactById
import app.chat2.PhoneContactEmails
import app.chat2.PhoneContactNumbers
import app.contacts2.PhoneableContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneContactFlowLoader(
    private val repository: ContactsRepository,
    private val contactId: String
) {
    suspend operator fun invoke(send: FlowCollector<PhoneableContact?>) {
        val application = repository.application
        val contact = withContext(Dispatchers.IO) { PhoneContactById(application, contactId)() } ?: run {
            send.emit(null)
            return
        }
        val numbers = withContext(Dispatchers.IO) { PhoneContactNumbers(application, contactId, true)() }
            .toList()
        val emails = withContext(Dispatchers.IO) { PhoneContactEmails(application, contactId)() }.toList()
        // The fetched numbers and e-mails replace whatever the base lookup put in those fields.
        val c = contact.copy(numbers = numbers, emails = emails)
        send.emit(c)
    }
}
