/*
 * Removes the emailItems entry at the index fixed at construction; later entries shift down by
 * one.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel

class ContactRemover(
    private val viewModel: AddContactViewModel,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        viewModel.emailItems.removeAt(index)
    }
}
