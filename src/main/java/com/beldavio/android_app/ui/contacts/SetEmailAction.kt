/*
 * Text-change callback that copies the new string into the view model's phoneNumber value.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel

internal class SetEmailAction(private val viewModel: AddContactViewModel) :
    (String) -> Unit {
    override fun invoke(firstName: String) {
        viewModel.phoneNumber.value = firstName
    }
}
