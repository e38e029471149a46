package com.beldavio.android_app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.compose.setAppContent
import app.settings.LinkRoute
import app.settings.LinkedDevicesViewModel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import javax.inject.Inject

/**
 * The devices linked to the account (the nav_link_device_fragment destination, LinkRoute): each can
 * be disconnected except this device; "Link a device" opens the linking screen.
 */
class LinkDeviceFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<LinkedDevicesViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fetched each time the screen is shown, so a device linked meanwhile appears.
        viewModel.requestLinkedDevices()
        return ComposeView(requireContext()).apply {
            setAppContent { LinkRoute(viewModel, findNavController()) }
        }
    }
}
