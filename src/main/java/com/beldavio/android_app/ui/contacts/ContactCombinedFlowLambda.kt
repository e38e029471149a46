/*
 * Toggles the favourite state of the contact held by a ContactViewModel, running
 * ToggleFavouriteCoroutine on the Default dispatcher.
 */
package com.beldavio.android_app.ui.contacts

import androidx.lifecycle.viewModelScope
import app.contacts2.ContactViewModel
import app.contacts2.ToggleFavouriteCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactCombinedFlowLambda(
    private val viewModel: ContactViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // Returns without doing anything when there is no contact, when the current user has no
        // uuid, or when the contact has no id.
        val phoneContact = viewModel.combinedContactFlow.value ?: return
        val currentUser = viewModel.contactFlow.value.uuid ?: return
        // The first known id of the contact is used
        val id = phoneContact.apiContactId ?: phoneContact.phoneContactId ?: phoneContact.phoneBookContactId ?: return
        // Launched in viewModelScope, so the toggle is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Default) { ToggleFavouriteCoroutine(phoneContact, viewModel, currentUser, id).invoke() }
    }
}
