/*
 * Shows the conference creation scaffold in Compose, backed by a CreateConferenceViewModel shared
 * with the host activity. onCreateView copies the call and room ids from the arguments into that
 * view model and hands it, with this fragment's NavController, to ConferenceScaffold; onStart then
 * clears the search state.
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
import app.conference.ui.ConferenceScaffold
import app.conference.ui.ConferenceViewModelFactory
import app.conference.ui.CreateConferenceViewModel
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import androidx.compose.ui.text.input.TextFieldValue as SearchTextValue
import androidx.navigation.fragment.findNavController

class CreateConferenceFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory : ConferenceViewModelFactory
    /**
     * Created lazily on first read, which needs viewModelFactory injected before onCreateView
     * runs.
     */
    private val viewModel: CreateConferenceViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory } )

    @SuppressLint("ClickableViewAccessibility", "InlinedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)
        viewModel.conferenceId = arguments?.getString("com.beldavio.extra.CALL_ID")
        viewModel.pendingConferenceId = arguments?.getString("com.beldavio.extra.ROOM_ID")
        return ComposeView(requireContext()).apply {
            setComposeContent {
                ConferenceScaffold(viewModel, this@CreateConferenceFragment.findNavController())
            }
        }
    }

    /**
     * The view model outlives this fragment, so each start resets the query to empty text, empties
     * the contact list and clears the loading flag, so results from an earlier search are not
     * shown again.
     */
    override fun onStart() {
        super.onStart()
        viewModel.searchQuery.value = SearchTextValue("")
        viewModel.contacts.value = listOf()
        viewModel.isLoading.value = false
    }

}
