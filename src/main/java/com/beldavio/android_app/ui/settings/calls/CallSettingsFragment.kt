/*
 * Hosts the call settings screen as Compose content inside a fragment. The view model comes from
 * viewModels using the injected SettingsViewModelFactory, so injection must finish before
 * onCreateView first touches viewModel.
 */
package com.beldavio.android_app.ui.settings.calls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.callerid.CallSettingsViewModel
import app.callerid.showCallSettings
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import app.settings.SettingsViewModelFactory

class CallSettingsFragment : BaseFragment() {
    /** Factory for the view models */
    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /** View model of this screen */
    private val viewModel: CallSettingsViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composable receives this fragment's navigation controller, so it can move to other
        // destinations itself.
        return ComposeView(requireContext()).apply {
            setContent {
                showCallSettings(viewModel, findNavController())
            }
        }
    }
}
