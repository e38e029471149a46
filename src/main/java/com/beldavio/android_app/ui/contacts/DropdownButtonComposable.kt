/*
 * Shows the phone-book menu while isLoading is true. Tapping outside calls DismissDropdownAction,
 * which sets that flag to false and closes the menu.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import app.contacts2.AddContactViewModel

@Composable
fun DropdownButtonComposable(viewModel: AddContactViewModel) {
    DropdownMenu(
        expanded = viewModel.isLoading.value, onDismissRequest = DismissDropdownAction(viewModel)
    ) {
        DropdownMenuComposable(viewModel)
    }
}
