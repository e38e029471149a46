/*
 * Lists sound previews for selection and returns the chosen sound through the activity-scoped view
 * model's uiState before navigating up. onViewCreated builds a media source factory that loads
 * over HTTP, with URIs resolved by SoundUriResolver from the stored user UUID and the API service.
 * It passes that factory to the adapter. While the view is at least started, each resource
 * emission carrying data replaces the adapter's sound list. preferences, yaypiService and
 * viewModelFactory must all be assigned before onViewCreated runs, or the lateinit reads throw.
 */
package com.beldavio.android_app.ui.settings.call_handling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.navigation.fragment.findNavController
import app.api.ApiService
import app.galrenix.GalreNixViewModel
import com.beldavio.android_app.R
import app.ui.binding.FragmentSelectListBinding
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import app.ui.activation.ClickHandler
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import playback.SoundUriResolver
import app.prefs.AppPreferences as YayPreferences
import app.data.contacts.Sound

class SoundSelectFragment : BaseFragment(), SoundPreviewAdapter.OnSoundClickListener {

    private var binding: FragmentSelectListBinding? = null
    /**
     * Shared with the activity, so the chosen sound outlives this fragment once it is popped.
     */
    private val viewModel: GalreNixViewModel by activityViewModels { viewModelFactory }

    lateinit var preferences: YayPreferences
    lateinit var yaypiService: ApiService
    lateinit var viewModelFactory: SettingsViewModelFactory

    override fun onSoundClick(view: View, sound: Sound) {
        // Only sound changes in the new state; other fields keep their values.
        viewModel.uiState.value = viewModel.uiState.value.copy(sound = sound)
        findNavController().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned first because every toolbar call below dereferences the binding with !!.
        binding = FragmentSelectListBinding.inflate(inflater)
        binding!!.toolbarLayout.toolbar.setBackgroundColor(
            resources.getColor(R.color.background_color)
        )
        binding!!.toolbarLayout.toolbar.setTitle(R.string.sounds)
        binding!!.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding!!.toolbarLayout.toolbar.setNavigationOnClickListener(ClickHandler(9, this))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here and is non-null only
        // between onCreateView and onDestroyView.
        // Dropping the adapter first recycles the rows still shown, which releases their players.
        binding!!.list.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws NullPointerException when no user UUID is stored, so one must exist before the
        // view is created.
        val uuid = preferences.getUserUuid()!!

        // Sound previews are loaded over HTTP, with URIs resolved through the API for this user
        @OptIn(UnstableApi::class)
        val mediaSourceFactory = DefaultMediaSourceFactory(
            ResolvingDataSource.Factory(
                DefaultHttpDataSource.Factory(),
                SoundUriResolver(uuid, yaypiService)
            ),
            DefaultExtractorsFactory()
        )

        val adapter = SoundPreviewAdapter(requireContext(), this, mediaSourceFactory)
        binding!!.list.setAdapter(adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and begins anew when it is
            // started again, so no updates arrive while the screen is hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                run {
                    viewModel.userResourceFlow
                }
                    .collect {
                        // Only successful results carry a list to show
                        if (it.data != null) {
                            // Each emission replaces the list wholesale with a copy, and all rows
                            // are then redrawn.
                            adapter.sounds = it.data.toMutableList()
                            adapter.notifyDataSetChanged()
                        }
                    }
            }
        }
    }

    companion object {
        /** The class constant ClickHandler reads for its back-arrow kind. */
        const val FLAGS = 0
    }
}
