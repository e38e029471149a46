/*
 * Hosts the Compose AuxCodeScreen in a fragment and gives it an AuxCodeViewModel and this
 * fragment's NavController. The injected factory builds the view model lazily, so viewModelFactory
 * must be set before composition first reads viewModel.
 */
package com.beldavio.android_app.ui.settings.dnd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.settings.SettingsViewModelFactory
import app.dnd.AuxCodeScreen
import app.dnd.AuxCodeViewModel
import base.BaseFragment
import javax.inject.Inject

class AuxCodeFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so the instance lasts until the fragment is destroyed and is not
     * shared with other screens.
     */
    private val viewModel by viewModels<AuxCodeViewModel> {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AuxCodeScreen(viewModel, this@AuxCodeFragment.findNavController())
        }
    }
}
