/*
 * Handles a tap on a contact: it starts the tenant click work in the view model's scope, then
 * opens an invite using the session token.
 */
package app.contacts2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tenants.Tenant

class ContactItemClickHandler(
    private val viewModel: TenantViewModel,
    private val onInvite: (token: String, contactId: String, contactName: String) -> Unit,
) : (Tenant) -> Unit {
    override fun invoke(selectedContact: Tenant) {
        // The click work runs without being awaited, so onInvite below is called before this
        // coroutine finishes.
        viewModel.viewModelScope.launch {
            TenantClickCoroutine(viewModel, selectedContact).invoke()
        }
        // Throws if the session has no token.
        val token = viewModel.userRepository.session.token()!!
        onInvite(token, "user", selectedContact.id)
    }
}
