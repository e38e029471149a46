/*
 * Makes the given phone book the selection and closes the dropdown by setting isLoading to false.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel
import app.phonebook.PhoneBook

internal class SelectItemAction(
    private val viewModel: AddContactViewModel,
    private val option: PhoneBook
) : () -> Unit {
    override fun invoke() {
        viewModel.selectedPhoneBook.value = option
        viewModel.isLoading.value = false
    }
}
