package com.beldavio.android_app.ui.settings.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chat.ChatSettingsViewModel
import app.prefs.MediaDownloadStrategy
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * When chat media is downloaded without asking: one choice per strategy, stored through
 * ChatSettingsViewModel.updateMediaDownloadStrategy.
 */
class MediaDownloadSettingsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<ChatSettingsViewModel> { viewModelFactory }

    private val buttons = mapOf(
        MediaDownloadStrategy.ALWAYS to R.id.mediaDownloadAlways,
        MediaDownloadStrategy.WIFI_ONLY to R.id.mediaDownloadWifiOnly,
        MediaDownloadStrategy.NEVER to R.id.mediaDownloadNever,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_media_download_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val group = view.requireViewById<RadioGroup>(R.id.mediaDownloadGroup)
        val onChange = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            buttons.entries.firstOrNull { it.value == checkedId }?.let { viewModel.updateMediaDownloadStrategy(it.key) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    // The stored strategy is shown without the listener, so only taps are saved.
                    group.setOnCheckedChangeListener(null)
                    state.settings.mediaDownloadStrategy?.let { group.check(buttons.getValue(it)) }
                    group.setOnCheckedChangeListener(onChange)
                }
            }
        }
    }
}
