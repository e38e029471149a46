/*
 * Works like the phone-value edit, but on emailItems: the entry at index becomes a copy of the
 * captured entry with the new value.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel
import app.contacts2.ContactNumber

internal class SetSecondaryEntryValueAction(
    private val viewModel: AddContactViewModel,
    private  val index: Int,
    private  val entry: ContactNumber
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.emailItems[index] = entry.copy(value = newValue)
    }
}
