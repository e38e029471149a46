/*
 * Click handler for saving the new contact. With no phone book selected, it runs
 * AddLocalContactCoroutine with the fragment's context on Dispatchers.Default. Otherwise it
 * returns when userUuid is null or blank, and only when loadState reports done does it mark the
 * state Submitting and launch saveContactContinuation.
 */
package com.beldavio.android_app.ui.contacts

import androidx.lifecycle.viewModelScope
import app.contacts2.AddContactViewModel
import app.contacts2.AddLocalContactCoroutine
import app.contacts2.saveContactContinuation
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddContactSaveAction(
    private val viewModel: AddContactViewModel,
    private val fragment: AddContactFragment,
) : () -> Unit {
    override fun invoke() {
        val context = fragment.context

        if (viewModel.selectedPhoneBook.value == null) {
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                viewModel.AddLocalContactCoroutine(context)
            }
        } else {
            val userId = viewModel.userUuid
            if (userId.isNullOrBlank()) return

            // Only submit again once the previous request has finished
            if (viewModel.loadState.value.isDone()) {
                // Set before the launch, on the calling thread, so the next click already sees
                // Submitting.
                viewModel.loadState.value = Resource.Submitting(null)
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.saveContactContinuation()
                }
            }
        }
    }
}
