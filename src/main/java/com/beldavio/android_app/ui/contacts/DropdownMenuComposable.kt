/*
 * Fills the phone-book menu. The first row clears the selection through OpenDropdownAction; after
 * it comes one row per phoneBookItems entry, in list order, each selecting its book on click.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import app.contacts2.AddContactViewModel
import app.phonebook.PhoneBook

@Composable
fun DropdownMenuComposable(viewModel: AddContactViewModel) {
    DropdownMenuItem(onClick = OpenDropdownAction(viewModel)) {
        DropdownAddItemComposable(viewModel)
    }
    viewModel.phoneBookItems.forEach { phoneBook: PhoneBook ->
        DropdownMenuItem(onClick = SelectItemAction(viewModel, phoneBook)) {
            DropdownItemComposable(phoneBook, viewModel)
        }
    }
}
