package com.beldavio.android_app.ui.settings.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.contacts.settings.ContactSettingsViewModel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Contact settings: sort contacts by last name, and the count of active phone books, which opens
 * the phone book selection.
 */
class ContactSettingsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<ContactSettingsViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contact_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        view.requireViewById<View>(R.id.contactPhoneBooksRow).setOnClickListener {
            navController.navigate(R.id.action_contacts_to_phone_books, null)
        }
        val sort = view.requireViewById<Switch>(R.id.contactSortByLastName)
        val phoneBooks = view.requireViewById<TextView>(R.id.contactPhoneBooksValue)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    // The stored value is shown without the listener, so only taps are saved.
                    sort.setOnCheckedChangeListener(null)
                    sort.isChecked = state.settings.sortByLastName
                    sort.setOnCheckedChangeListener { _, checked -> viewModel.updateSortByLastName(checked) }
                    phoneBooks.text = state.settings.activePhoneBookCount?.let { getString(R.string.active_phone_books_count, it) } ?: ""
                }
            }
        }
    }
}
