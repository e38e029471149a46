/*
 * Draws one phone-book row in the dropdown, with the book's name on the left. A grey help icon
 * appears on the right only for the book equal to the current selection. The colours mirror the
 * add row: grey when selected, orange otherwise.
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
import androidx.compose.ui.text.style.TextOverflow
import app.contacts2.AddContactViewModel
import app.phonebook.PhoneBook
import com.beldavio.android_app.R

@Composable
fun DropdownItemComposable(option: PhoneBook, viewModel: AddContactViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Compared with ==, so PhoneBook's equals decides. The icon below uses the same test, so
        // the colour and the icon always agree.
        val color = if (viewModel.selectedPhoneBook.value == option) {
            colorResource(id = R.color.grey)
        } else {
            colorResource(id = R.color.orange)
        }

        // Long names are cut with an ellipsis.
        Text(
            text = option.name,
            color = color,
            overflow = TextOverflow.Ellipsis
        )
        if (viewModel.selectedPhoneBook.value == option) {
            Icon(
                imageVector = Icons.Rounded.HelpOutline,
                contentDescription = "",
                modifier = Modifier,
                tint = colorResource(id = R.color.grey)
            )
        }
    }
}
