/*
 * Builds the action buttons of a contact screen's top bar from the current contact and the view
 * model's error state. A star button toggles the favourite when the contact has a phone book or
 * API id. An edit button appears when it has a phone book or phone contact id. An add button
 * appears while an error message is set. Every click handler reads uiState.value when it runs, not
 * when the bar was composed, so it acts on the contact current at that moment.
 */
package com.beldavio.android_app.ui.contacts

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.beldavio.android_app.R
import app.contacts2.ContactUiModel
import app.contacts2.ContactViewModel
import app.contacts2.editLocalContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Composable
fun RowScope.ContactAppBar(
    context: Context,
    uiState: State<ContactUiModel>,
    navController: NavController,
    viewModel: ContactViewModel
) {
    // With a null contact neither the star nor the edit button is shown, but the add button below
    // can still appear.
    uiState.value.contact?.let {
        if (
            it.phoneBookContactId != null ||
            it.apiContactId != null
        ) {
            IconButton(
                onClick = { viewModel.toggleFavourite() }
            ) {
                ContactStarIcon(uiState)
            }
        }
        if (
            it.phoneBookContactId != null ||
            it.phoneContactId != null
        ) {
            // Editing has two paths: a contact with a phone book id opens the contact fragment,
            // and any other contact is handed to editLocalContact.
            IconButton(
                onClick = {
                    if (uiState.value.contact != null &&
                        uiState.value.contact?.phoneBookContactId != null
                    ) {
                        // Passes null as the second argument, which is where the add button passes
                        // the error message.
                        uiState.value.contact?.let { contact ->
                            navController.navigate(
                                R.id.contactFragment,
                                ContactViewFragment.Args.createArguments(
                                    contact,
                                    null
                                )
                            )
                        }
                    } else uiState.value.contact?.let { contact ->
                        runBlocking {
                            // launch returns at once because the job belongs to viewModelScope and
                            // is not a child of runBlocking, so the click does not wait for
                            // editLocalContact, which runs on IO.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                editLocalContact(contact, context)
                            }
                        }
                    }
                }
            ) {
                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            }
        }
    }
    // Clicking does nothing when the contact is null, and the current error message is passed
    // along with the contact.
    if (viewModel.errorMessageState.value != null) {
        IconButton(
            onClick = {
                uiState.value.contact?.let { contact ->
                    navController.navigate(
                        R.id.addContactFragment,
                        ContactViewFragment.Args.createArguments(
                            contact,
                            viewModel.errorMessageState.value
                        )
                    )
                }
            }
        ) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
    }
}
