/*
 * Renders the dropdown's first row, spread to full width with space between its parts. The
 * add-contact text sits on the left, and a grey help icon appears on the right only when no phone
 * book is selected.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.contacts2.AddContactViewModel
import com.beldavio.android_app.R

@Composable
fun DropdownAddItemComposable(viewModel: AddContactViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val addContact = stringResource(R.string.contacts_view_content_composable_add_contact)
        // Grey marks the current choice: with no phone book selected, this row is the active one.
        // Otherwise it is orange, the same colour DropdownItemComposable gives to unselected
        // books.
        val color = if (viewModel.selectedPhoneBook.value == null) {
            colorResource(id = R.color.grey)
        } else {
            colorResource(id = R.color.orange)
        }
        Text(text = addContact, color = color, overflow = TextOverflow.Ellipsis)

        // The icon is the selection marker, matching the icon DropdownItemComposable draws beside
        // the selected phone book.
        if (viewModel.selectedPhoneBook.value == null) {
            Icon(
                Icons.Rounded.HelpOutline,
                contentDescription = "",
                modifier = Modifier,
                tint = colorResource(id = R.color.grey)
            )
        }
    }
}
