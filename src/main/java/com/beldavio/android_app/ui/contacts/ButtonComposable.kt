/*
 * Shows the selected phone book's name, or the add-contact string when none is selected, as a grey
 * single-line label cut with an ellipsis. It then draws the phone-book dropdown under a theme
 * whose medium shape is a 16 percent rounded corner.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.contacts2.AddContactViewModel
import com.beldavio.android_app.R

@Composable
fun ButtonComposable(viewModel: AddContactViewModel) {
    val selection = viewModel.selectedPhoneBook.value?.name
    Text(
        text = selection ?: stringResource(id = R.string.contacts_view_content_composable_add_contact),
        color = colorResource(id = R.color.grey),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    // Rounded corners for the dropdown menu
    MaterialTheme(shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(16))) {
        DropdownButtonComposable(viewModel)
    }
}
