/*
 * Deletes the phone entry at the stored index; later entries shift down by one.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel

internal class RemoveEntryAction(
    private val viewModel: AddContactViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.phoneItems.removeAt(index)
    }
}
