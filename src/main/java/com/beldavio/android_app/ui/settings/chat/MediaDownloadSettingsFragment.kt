/*
 * Shows the media download screen by hosting MediaDownloadSettingsScreen in a ComposeView, and
 * hands it the view model and this fragment's navigation controller. The view model comes from the
 * injected factory and is scoped to this fragment, so this ChatSettingsViewModel instance is
 * separate from the one the chat settings fragment holds.
 */
package com.beldavio.android_app.ui.settings.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.chat.ChatSettingsViewModel
import app.chat.MediaDownloadSettingsScreen
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import javax.inject.Inject

/**
 * When chat media is downloaded without asking (MediaDownloadSettingsScreen): one choice per
 * strategy, stored through ChatSettingsViewModel.updateMediaDownloadStrategy.
 */
class MediaDownloadSettingsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /**
     * Resolved lazily on first read, and that read happens inside the composition below, so
     * viewModelFactory must be injected before the content is first composed.
     */
    private val viewModel by viewModels<ChatSettingsViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                MediaDownloadSettingsScreen(viewModel, this@MediaDownloadSettingsFragment.findNavController())
            }
        }
}
