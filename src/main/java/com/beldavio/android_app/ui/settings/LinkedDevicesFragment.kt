package com.beldavio.android_app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.compose.setAppContent
import app.settings.ConnectStatus
import app.settings.LinkDeviceContent
import app.settings.LinkDeviceViewModel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Links a desktop app (nav_device_list_fragment, opened by "Link a device"): the QR code that
 * BarcodeScanningFragment reads goes to LinkDeviceViewModel; once linked the screen closes.
 */
class LinkedDevicesFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<LinkDeviceViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("barcode") { _, bundle -> viewModel.linkDevice(bundle.getString("barcode")!!) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setAppContent {
                LinkDeviceContent(
                    state = viewModel.uiState.collectAsState().value,
                    onCancel = viewModel::cancel,
                    onNavigateBack = { findNavController().navigateUp() },
                    onScan = { findNavController().navigate(R.id.qrCodeReaderFragment) },
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.error is ConnectStatus.Ready) findNavController().navigateUp()
                }
            }
        }
    }
}
