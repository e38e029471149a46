/*
 * On selecting a tenant, toggles which contact is the shared current user in
 * PresenceWebsocketService. It then syncs the view model's selection fields to that user.
 */
package app.contacts2

import app.bifrost.PresenceWebsocketService
import app.data.tenants.Tenant

class DepartmentSelectAction(
    private val viewModel: TenantViewModel,
) : (Tenant) -> Unit {
    override fun invoke(selectedContact: Tenant) {
        // Throws if no user uuid is stored.
        val userUuid = viewModel.preferences.store.userUuid()!!
        val contactWrapper = PhoneableContact.fromTenant(userUuid, selectedContact, null)
        // Selecting the already selected contact clears the selection.
        if (PresenceWebsocketService.currentUser?.userUuid == contactWrapper.userUuid) {
            PresenceWebsocketService.currentUser = null
        } else {
            PresenceWebsocketService.currentUser = contactWrapper
        }
        viewModel.selectedContact.value = null
        // Set to the new current user's contact id, or to null when the selection was cleared.
        viewModel.selectedContactId.value = PresenceWebsocketService.currentUser?.apiContactId
    }
}
