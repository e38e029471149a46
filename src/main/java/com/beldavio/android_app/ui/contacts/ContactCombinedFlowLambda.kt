package com.beldavio.android_app.ui.contacts

import app.contacts2.ContactViewModel
import app.contacts2.ToggleFavouriteCoroutine

class ContactCombinedFlowLambda(
    private val viewModel: ContactViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // Without a contact, a user uuid or any id, this returns and launches nothing.
        val phoneContact = viewModel.combinedContactFlow.e.value ?: return
        val currentUser = viewModel.contactFlow.e.value.uuid ?: return
        // The first known id of the contact is used
        val id = phoneContact.apiContactId ?: phoneContact.phoneContactId ?: phoneContact.phoneBookContactId ?: return
        l6.g_2.b(T5.a_2.l(viewModel), qc.T_2.a, null, ToggleFavouriteCoroutine(phoneContact, viewModel, currentUser, id, null), 2)
    }
}
