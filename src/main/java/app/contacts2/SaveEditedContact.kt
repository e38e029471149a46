package app.contacts2

import app.contact.model.AddContactRequest
import app.contact.model.AddContactRequestDetails
import app.resource.Resource
import com.beldavio.android_app.workers.SyncPhoneBooksWorker

/**
 * Sends the edited fields of the bound phone-book contact to its phone book: the three name fields
 * as bindContact filled them, ownPhones as detail type 1 and otherPhones as type 2. On success a
 * phone book sync is scheduled and the action is done; a failure leaves Error, so it can be retried.
 */
suspend fun saveContact(
    viewModel: EditContactViewModel
) {
    val uuid: String = viewModel.currentContact?.contact?.uuid ?: ""
    val pbUuid: String = viewModel.currentContact?.contact?.phoneBookUuid ?: ""
    val details = viewModel.ownPhones.map { AddContactRequestDetails(1, it.value, it.label) } +
        viewModel.otherPhones.map { AddContactRequestDetails(2, it.value, it.label) }
    val request = AddContactRequest(viewModel.nameState.value, viewModel.phoneState.value, viewModel.emailState.value, details)
    if (!viewModel.contactsRepository.updatePBContact(viewModel.ownerId, uuid, pbUuid, request)) {
        viewModel.actionState.value = Resource.Error()
        return
    }
    SyncPhoneBooksWorker.SyncScheduler.schedule(viewModel.appContext)
    viewModel.actionState.value = Resource.Idle
}
