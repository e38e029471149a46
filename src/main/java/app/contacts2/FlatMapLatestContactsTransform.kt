/*
 * Forwards each value of the DAO's observation of one contact to the collector and suspends until
 * that observation completes; a null contactId is looked up as an empty id.
 */
package app.contacts2

import app.phonebook.ContactWithDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun flatMapLatestContactsTransform(
    collector: FlowCollector<ContactWithDetails?>,
    userUuid: String,
    viewModel: EditContactViewModel,
    contactId: String?
) {
    val flow: Flow<ContactWithDetails?> =
        viewModel.phoneBooksRepository.phoneBookDao.observeContact(
            userUuid,
            contactId
                ?: ""
        )
    flow.collect {
        collector.emit(it)
    }
}
