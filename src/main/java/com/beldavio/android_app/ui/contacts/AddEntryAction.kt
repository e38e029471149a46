/*
 * Appends a new ContactNumber built from two empty strings to the view model's phone items.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel
import app.contacts2.ContactNumber

internal class AddEntryAction(private val viewModel: AddContactViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.phoneItems.add(ContactNumber("", ""))
    }
}
