/*
 * Hosts the voicemail Compose screen in a fragment and starts loading mailboxes each time the
 * fragment starts. The view model comes from the activity's ViewModelStore through the injected
 * factory, so the screen built in onCreateView and the loader launched in onStart work on the same
 * instance. onStart marks the model as loading before it launches LoadMailboxesTask on the IO
 * dispatcher.
 */
package com.beldavio.android_app.ui.recents

import app.compose.setAppContent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import voicemail.LoadMailboxesTask
import app.recents.RecentsViewModelFactory as ViewModelFactory
import app.recents.VoicemailViewModel

class VoicemailOverviewFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the activity, so the instance outlives this fragment. The factory is read only on
     * first access, so viewModelFactory must be injected before `value` is first used.
     */
    private val viewModelDelegate = createViewModelLazy(
        VoicemailViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setAppContent {
                VoicemailScreen(
                    viewModel = viewModelDelegate.value,
                    navController = this@VoicemailOverviewFragment.findNavController()
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to the fragment loads the mailboxes again.
        val viewModel = viewModelDelegate.value
        try {
            viewModel.isLoading.value = true
            // The coroutine belongs to viewModelScope, so it is cancelled when the view model is
            // cleared, not when this fragment stops.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = LoadMailboxesTask(viewModel))
        } catch (e: Exception) {
            println(e)
        }
    }
}
