/*
 * Text-change callback that stores the new string as the view model's first name.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel

internal class SetFirstNameAction(private val viewModel: AddContactViewModel) :
    (String) -> Unit {
    override fun invoke(firstName: String) {
        viewModel.firstName.value = firstName
    }
}
