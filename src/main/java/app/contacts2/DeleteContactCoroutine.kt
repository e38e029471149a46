/*
 * Deletes the current phone-book contact by its uuid and phone-book uuid. On success it clears the
 * edit state, schedules a phone-book sync and sets the deleted flag; on failure it returns with
 * all state unchanged.
 */
package app.contacts2

import com.beldavio.android_app.workers.SyncPhoneBooksWorker

suspend fun deleteContact(
    viewModel: EditContactViewModel
) {
    val uuid: String = viewModel.currentContact?.contact?.uuid ?: ""
    val pbUuid: String = viewModel.currentContact?.contact?.phoneBookUuid ?: ""
    val didDelete =
        viewModel.contactsRepository.deletePBContact(viewModel.ownerId, uuid, pbUuid)
    if (!didDelete) {
        return
    }
    viewModel.resetState()
    SyncPhoneBooksWorker.SyncScheduler.schedule(viewModel.appContext)
    viewModel.isDeleted.value = true
}
