/*
 * Replaces the emailItems entry at a fixed index with a new name, keeping the label of the contact
 * captured at construction.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel
import app.contacts2.ContactNumber

class ContactNameSetter(
    private val viewModel: AddContactViewModel,
    private val index: Int,
    private val contact: ContactNumber
) : (String) -> Unit {

    override fun invoke(name: String) {
        viewModel.emailItems[index] = ContactNumber(name, contact.label)
    }
}
