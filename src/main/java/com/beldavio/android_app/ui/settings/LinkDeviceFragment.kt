package com.beldavio.android_app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.settings.LinkedDevicesViewModel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The devices linked to the account (the nav_link_device_fragment destination): each can be
 * disconnected except this device; "Link a device" opens the linking screen.
 */
class LinkDeviceFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<LinkedDevicesViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_linked_devices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        view.requireViewById<View>(R.id.linkedDevicesLink).setOnClickListener {
            navController.navigate(R.id.action_nav_link_device_fragment_to_nav_device_list_fragment, null)
        }
        val progress = view.requireViewById<ProgressBar>(R.id.linkedDevicesProgress)
        val error = view.requireViewById<TextView>(R.id.linkedDevicesError)
        val list = view.requireViewById<LinearLayout>(R.id.linkedDevicesList)
        // Tapping the error requests the devices again.
        error.setOnClickListener { viewModel.requestLinkedDevices() }
        viewModel.requestLinkedDevices()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    progress.isVisible = state.isLoading
                    error.isVisible = state.isError
                    list.removeAllViews()
                    state.linkedDevices.forEach { device ->
                        list.addView(LinearLayout(requireContext()).apply {
                            orientation = LinearLayout.HORIZONTAL
                            addView(TextView(context).apply {
                                text = device.name ?: device.type.name
                            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                            addView(Button(context).apply {
                                text = getString(if (device.isCurrentDevice) R.string.this_device else R.string.disconnect)
                                isEnabled = !device.isCurrentDevice
                                setOnClickListener { viewModel.disconnectDevice(device) }
                            })
                        })
                    }
                }
            }
        }
    }
}
