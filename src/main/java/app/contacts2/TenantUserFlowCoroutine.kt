/*
 * Keeps the presence service watching exactly the set of sipNames of the current tenant users.
 */
package app.contacts2

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

suspend fun TenantViewModel.TenantUserFlowCoroutine() {
    tenantUsersFlow
        .mapLatest { contact -> contact.map { it.sipName }.toSet() }
        .distinctUntilChanged()
        .collectLatest { emails ->
            presenceService.watchUsers(emails)
        }
}
