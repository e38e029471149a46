/*
 * Hosts the caller ID selection screen as Compose content. Before composing, it copies the "type"
 * argument into the view model's selectedUserUuid, so the screen starts from that value.
 */
package com.beldavio.android_app.ui.settings.calls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.callerid.CallerIdsViewModel
import app.callerid.callerIdScreen
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import app.settings.SettingsViewModelFactory

class CallerIdSelectFragment : BaseFragment() {
    /** Factory for the view models */
    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /** View model of this screen */
    private val viewModel: CallerIdsViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if the fragment has no arguments bundle, and a missing "type"
        // key falls back to "default".
        val cliType = requireArguments().getString("type", "default")
        viewModel.selectedUserUuid.value = cliType
        return ComposeView(requireContext()).apply {
            setContent {
                callerIdScreen(viewModel, findNavController())
            }
        }
    }
}
