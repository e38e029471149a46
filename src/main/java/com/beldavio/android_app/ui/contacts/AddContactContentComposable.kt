/*
 * Renders an icon button with the filled account-box icon and no content description; clicking it
 * runs AddContactSaveAction with the same view model and fragment.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.runtime.Composable
import app.contacts2.AddContactViewModel

@Composable
fun AddContactContentComposable(viewModel: AddContactViewModel, fragment: AddContactFragment) {
    IconButton(onClick = AddContactSaveAction(viewModel, fragment)) {
        Icon(
            imageVector = Icons.Filled.AccountBox,
            contentDescription = null
        )
    }
}
