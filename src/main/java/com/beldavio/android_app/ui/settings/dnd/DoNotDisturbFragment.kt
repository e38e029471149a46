/*
 * Shows the do-not-disturb route in Compose and passes it an AuxCodeViewModel and the
 * NavController used to move between screens.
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
import app.dnd.AuxCodeViewModel
import app.dnd.DoNotDisturbRoute
import base.BaseFragment
import javax.inject.Inject

class DoNotDisturbFragment : BaseFragment() {
    /**
     * viewModels gives this fragment its own AuxCodeViewModel, separate from the one
     * AuxCodeFragment gets. The injected factory must be ready before composition first reads it.
     */
    private val viewModel by viewModels<AuxCodeViewModel> {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            DoNotDisturbRoute(viewModel, this@DoNotDisturbFragment.findNavController())
        }
    }
}
