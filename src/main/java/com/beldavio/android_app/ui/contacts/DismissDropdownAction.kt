/*
 * Closes the phone-book dropdown, whose expanded state is the view model's isLoading flag.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel

internal class DismissDropdownAction(private val viewModel: AddContactViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isLoading.value = false
    }
}
