/*
 * Fetches a client record for the given phone each time the user flow emits.
 */
package app.contacts2

import kotlinx.coroutines.flow.collectLatest

suspend fun TenantViewModel.TenantInitCoroutine(phone: String) {
    // collectLatest cancels a still-running fetch when a newer value arrives, so only the latest
    // one completes.
    userUuidFlow.collectLatest { currentUserPhone ->
        contactsRepository.fetchClient(currentUserPhone, phone)
    }
}
