/*
 * Shows the conference screen in Compose: onCreateView copies the room and call ids from the
 * fragment arguments into a view model, then returns a ComposeView whose content is
 * ConferenceScreen with that view model and this fragment's NavController.
 */
package com.beldavio.android_app.ui.conference

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.compose.setAppContent as setComposeContent
import app.conference.ui.ConferenceScreen
import app.conference.ui.ConferenceViewModel
import app.conference.ui.ConferenceViewModelFactory
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import androidx.navigation.fragment.findNavController

class ConferenceOverviewFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory : ConferenceViewModelFactory
    /**
     * Scoped to the host activity, so the fragments of that activity share one instance; it is
     * created on first read, which needs viewModelFactory injected before onCreateView runs.
     */
    private val viewModel: ConferenceViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory } )

    @SuppressLint("ClickableViewAccessibility", "InlinedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)
        // An absent argument stores null, which replaces any id already set on the shared view
        // model.
        viewModel.roomId = arguments?.getString("com.beldavio.extra.ROOM_ID")
        viewModel.callId = arguments?.getString("com.beldavio.extra.CALL_ID")
        return ComposeView(requireContext()).apply {
            setComposeContent {
                ConferenceScreen(viewModel, this@ConferenceOverviewFragment.findNavController())
            }
        }
    }
}
