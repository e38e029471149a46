/*
 * Hosts PhoneBookScreen in a ComposeView and gives it the phone book selection view model and this
 * fragment's navigation controller. The view model is built lazily through the injected
 * SettingsViewModelFactory and is scoped to this fragment, so it is dropped along with the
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
import app.contacts.settings.PhoneBookScreen
import app.contacts.settings.PhoneBooksSelectViewModel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import javax.inject.Inject

/**
 * Every phone book of the user with a switch that makes it active or not in the contacts
 * (PhoneBookScreen).
 */
class PhoneBooksSelectFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /**
     * Nothing reads this property before the composition, so the factory only has to be in place
     * by then.
     */
    private val viewModel by viewModels<PhoneBooksSelectViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                PhoneBookScreen(viewModel, this@PhoneBooksSelectFragment.findNavController())
            }
        }
}
