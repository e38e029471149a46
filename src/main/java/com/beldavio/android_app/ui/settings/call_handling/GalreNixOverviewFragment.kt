package com.beldavio.android_app.ui.settings.call_handling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.galrenix.GalreNixOverviewViewModel
import app.resource.Resource
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Call handling: the switch that turns it on for the account, and the busy, not answered and
 * unreachable cases, each opening its details. Controls are disabled while an update runs.
 */
class GalreNixOverviewFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<GalreNixOverviewViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_galre_nix_overview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        val rows = mapOf(
            R.id.galreNixBusy to "busy",
            R.id.galreNixNoAnswer to "no_answer",
            R.id.galreNixUnreachable to "unreachable",
        ).map { (id, case) ->
            view.requireViewById<View>(id).apply {
                setOnClickListener {
                    navController.navigate(R.id.action_galreNixOverview_to_galreNixDetails,
                        bundleOf("com.beldavio.extra.CALL_HANDLING_CASE" to case))
                }
            }
        }
        val enabled = view.requireViewById<Switch>(R.id.galreNixEnabled)
        val progress = view.requireViewById<ProgressBar>(R.id.galreNixProgress)
        // Each failed update is told once, not again on later emissions of the same state.
        var toldError: Resource<Unit, Unit>? = null
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    val updating = state.actionState is Resource.Submitting
                    progress.isVisible = state.isLoading || updating
                    rows.forEach { it.isEnabled = !updating }
                    enabled.isEnabled = !updating
                    // The stored value is shown without the listener, so only taps are sent.
                    enabled.setOnCheckedChangeListener(null)
                    enabled.isChecked = state.galreNix
                    enabled.setOnCheckedChangeListener { _, checked ->
                        viewModel.userRepository.preferences.getUserUuid()?.let { viewModel.updateGalreNix(it, checked) }
                    }
                    if (state.actionState is Resource.Error && state.actionState !== toldError) {
                        toldError = state.actionState
                        Toast.makeText(requireContext(), R.string.call_handling_update_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
