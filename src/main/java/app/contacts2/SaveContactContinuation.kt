package app.contacts2

import app.contact.model.AddContactRequest
import app.contact.model.AddContactRequestDetails
import app.resource.Resource
import com.beldavio.android_app.workers.SyncPhoneBooksWorker

/** Saves the entered contact into the selected phone book and schedules a phone book sync. */
internal suspend fun AddContactViewModel.saveContactContinuation() {
    val contactRequests = ArrayList<AddContactRequestDetails>()
    // Phone items go into the request tagged 1 and email items tagged 2.
    for (item in phoneItems) contactRequests += AddContactRequestDetails(1, item.value, item.label)
    for (item in emailItems) contactRequests += AddContactRequestDetails(2, item.value, item.label)

    val request =
        AddContactRequest(firstName.value, lastName.value, phoneNumber.value, contactRequests)
    val saved = contactsRepository.addPBContact(
        userUuid,
        selectedPhoneBook.value?.phoneBookUuid ?: "",
        request
    )
    // The sync is scheduled and saved is set only on success; either way the request is done,
    // so a refused save can be corrected and saved again.
    loadState.value = if (saved) Resource.Success(Unit) else Resource.Error()
    if (saved) {
        SyncPhoneBooksWorker.SyncScheduler.schedule(application)
        this@saveContactContinuation.saved.value = true
    }
}
