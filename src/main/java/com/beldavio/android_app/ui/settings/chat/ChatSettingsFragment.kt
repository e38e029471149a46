package com.beldavio.android_app.ui.settings.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.chat.ChatSettingsViewModel
import app.chat.mediaDownloadStrategyLabel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Chat settings: the caller id messages go out under (opens the caller id picker for
 * "messaging") and the media download strategy (opens its settings).
 */
class ChatSettingsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<ChatSettingsViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        view.requireViewById<View>(R.id.chatCallerIdRow).setOnClickListener {
            navController.navigate(R.id.chat_caller_id, bundleOf("type" to "messaging"))
        }
        view.requireViewById<View>(R.id.chatMediaDownloadRow).setOnClickListener {
            navController.navigate(R.id.media_download_settings, null)
        }
        val callerId = view.requireViewById<TextView>(R.id.chatCallerIdValue)
        val mediaDownload = view.requireViewById<TextView>(R.id.chatMediaDownloadValue)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    callerId.text = state.settings.messagingCallerId ?: getString(R.string.chat_caller_id_not_set)
                    mediaDownload.text = state.settings.mediaDownloadStrategy?.let { getString(it.mediaDownloadStrategyLabel) }
                }
            }
        }
    }
}
