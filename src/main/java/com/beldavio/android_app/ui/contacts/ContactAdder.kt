/*
 * Appends a blank ContactNumber to the view model's emailItems list each time it is invoked.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel
import app.contacts2.ContactNumber

class ContactAdder(
    private val viewModel: AddContactViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.emailItems.add(ContactNumber("", ""))
    }
}
