/*
 * Hosts ContactsScreen in a ComposeView and passes it the contact settings view model and this
 * fragment's navigation controller, which the screen uses to move on to the phone book selection.
 * The view model is created by the injected factory on first use and lives as long as this
 * fragment.
 */
package com.beldavio.android_app.ui.settings.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.contacts.settings.ContactSettingsViewModel
import app.contacts.settings.ContactsScreen
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import javax.inject.Inject

/**
 * Contact settings: sort contacts by last name, and the count of active phone books, which opens
 * the phone book selection (ContactsScreen).
 */
class ContactSettingsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /**
     * The first access is inside setContent, so the factory has to be injected before that
     * composition runs.
     */
    private val viewModel by viewModels<ContactSettingsViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The label picks the fragment's controller, because inside apply the implicit
                // receiver is the ComposeView.
                ContactsScreen(viewModel, this@ContactSettingsFragment.findNavController())
            }
        }
}
