package com.beldavio.android_app.ui.settings.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.chat.ChatSettingsScreen
import app.chat.ChatSettingsViewModel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import javax.inject.Inject

/**
 * Chat settings (ChatSettingsScreen): the caller id messages go out under (opens the caller id
 * picker for "messaging") and the media download strategy (opens its settings).
 */
class ChatSettingsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<ChatSettingsViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ChatSettingsScreen(viewModel, this@ChatSettingsFragment.findNavController())
            }
        }
}
