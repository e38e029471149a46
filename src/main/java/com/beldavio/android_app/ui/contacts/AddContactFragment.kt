/*
 * Builds a Compose screen inside a fragment that edits a new contact held in a fragment-scoped
 * AddContactViewModel. onCreate seeds the phone list from the argument. onCreateView draws a top
 * bar and a scrolling form whose fields write straight back into the view model through action
 * objects built for each row. The screen pops itself once the view model's saved flag is true.
 * Phone and email rows are rebuilt from the view model's lists on each composition, and each row
 * is bound to its index.
 */
package com.beldavio.android_app.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.contacts2.AddContactViewModel
import app.contacts2.ContactNumber
import app.contacts2.ContactsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject

/**
 * Adds a contact: to the phone book chosen in the menu, or to the device's contacts while none is
 * chosen (the save button's AddContactSaveAction decides). A chat hands over the number to add.
 */
class AddContactFragment : BaseFragment() {

    /**
     * This must be set before viewModel is first read in onCreate, because the lazy viewModels
     * delegate asks this factory for the view model on first access.
     */
    @Inject
    lateinit var viewModelFactory: ContactsViewModelFactory

    /**
     * The view model is scoped to the fragment, so it outlives a configuration change, and this is
     * why onCreate checks whether phoneItems is already filled. With an argument of 555, the first
     * onCreate adds one entry; after a rotation the kept list is not empty, so no second 555 row
     * appears.
     */
    val viewModel: AddContactViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handed-over number becomes the first phone entry, once.
        val number = arguments?.getString(ARG_PHONE_NUMBER).orEmpty()
        if (number.isNotEmpty() && viewModel.phoneItems.isEmpty()) viewModel.phoneItems.add(ContactNumber(number, ""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Once saved, the screen closes.
                if (viewModel.saved.value) findNavController().popBackStack()
                // Scaffold hands its content the top bar's padding, and AddContactForm applies it
                // so the form is not drawn under the bar.
                Scaffold(topBar = {
                    TopAppBar(
                        title = { Text(stringResource(R.string.contacts_view_content_composable_add_contact)) },
                        navigationIcon = {
                            IconButton(onClick = NavIconBackAction(findNavController())) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                            }
                        },
                        actions = { AddContactTopBarComposable(viewModel, this@AddContactFragment) },
                    )
                }) { padding ->
                    AddContactForm(viewModel, Modifier.padding(padding))
                }
            }
        }

    companion object {
        /**
         * This is the arguments key for the number to add; a missing or empty value adds no phone
         * row.
         */
        const val ARG_PHONE_NUMBER = "com.beldavio.extra_CONTACT_PHONE_NUMBER"
    }
}

/** The phone book menu, the names and the phone numbers and emails with their labels. */
@Composable
private fun AddContactForm(viewModel: AddContactViewModel, modifier: Modifier) {
    Column(modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        Box(Modifier.fillMaxWidth().clickable(onClick = ToggleLabelAction(viewModel)).padding(vertical = 12.dp)) {
            ButtonComposable(viewModel)
        }
        OutlinedTextField(viewModel.firstName.value, SetFirstNameAction(viewModel), Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.add_contact_first_name)) })
        OutlinedTextField(viewModel.lastName.value, SetLastNameAction(viewModel), Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.add_contact_last_name)) })
        // Each row's actions are built with the index and entry of this composition, so they edit
        // the same list slot the row is drawn from.
        viewModel.phoneItems.forEachIndexed { index, entry ->
            EntryRow(entry, stringResource(R.string.add_contact_phone), SetEntryValueAction(viewModel, index, entry),
                SetEntryLabelAction(viewModel, index, entry), RemoveEntryAction(viewModel, index))
        }
        TextButton(onClick = AddEntryAction(viewModel)) { Text(stringResource(R.string.add_contact_add_phone)) }
        // Email rows set their label by replacing the list element at index with a copy of entry
        // that carries the new label, the same slot the value and remove actions get.
        viewModel.emailItems.forEachIndexed { index, entry ->
            EntryRow(entry, stringResource(R.string.label_email), ContactNameSetter(viewModel, index, entry),
                { label -> viewModel.emailItems[index] = entry.copy(label = label) }, ContactRemover(viewModel, index))
        }
        TextButton(onClick = ContactAdder(viewModel)) { Text(stringResource(R.string.add_contact_add_email)) }
    }
}

/**
 * Draws one editable entry: the value field, headed by hint, takes two thirds of the width (weight
 * 2 of 3), the label field takes one third after an 8dp gap, and a trailing button calls onRemove.
 */
@Composable
private fun EntryRow(entry: ContactNumber, hint: String, onValue: (String) -> Unit, onLabel: (String) -> Unit, onRemove: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(entry.value, onValue, Modifier.weight(2f), label = { Text(hint) })
        OutlinedTextField(entry.label, onLabel, Modifier.weight(1f).padding(start = 8.dp),
            label = { Text(stringResource(R.string.add_contact_label)) })
        IconButton(onClick = onRemove) { Icon(Icons.Filled.Close, null) }
    }
}
