/*
 * Replaces the phone entry at index with a copy of the captured entry carrying the new label,
 * keeping its other fields.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel
import app.contacts2.ContactNumber

internal class SetEntryLabelAction(
    private val viewModel: AddContactViewModel,
    private  val index: Int,
    private  val entry: ContactNumber
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.phoneItems[index] = entry.copy(label = newValue)
    }
}
