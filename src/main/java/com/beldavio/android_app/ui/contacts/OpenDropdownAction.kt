/*
 * Clears the chosen phone book and closes the dropdown, so the add-contact row shows as selected.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel

internal class OpenDropdownAction(
    private val viewModel: AddContactViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.selectedPhoneBook.value = null
        viewModel.isLoading.value = false
    }
}
