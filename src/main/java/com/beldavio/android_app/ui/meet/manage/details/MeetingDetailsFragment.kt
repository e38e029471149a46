/*
 * Shows one meeting's details: the required meeting id is read from the arguments,
 * MeetingDetailsInitJob is launched with it in viewModelScope, and a ComposeView renders
 * MeetingDetailsScreen with that id, the nav controller and the view model.
 */
package com.beldavio.android_app.ui.meet.manage.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import kotlinx.coroutines.launch
import meetingdetails.MeetingDetailsInitJob
import ya.MeetingDetailsScreen
import meetingdetails.MeetingDetailsViewModel
import meeting.MeetingViewModelFactory as AccountsAdapter

class MeetingDetailsFragment : BaseFragment() {

    /**
     * Must be assigned before viewModel is first read in onCreateView, or the lazy lookup fails
     * with UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: AccountsAdapter
    private val viewModel: MeetingDetailsViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?,
    ): View {
        // Throws if the arguments bundle is missing or has no meeting_id string.
        val meetingId = requireArguments().getString("meeting_id")
            ?: throw IllegalStateException("No Meeting ID provided")
        // Start loading the meeting in the view model's scope
        viewModel.viewModelScope.launch { MeetingDetailsInitJob(viewModel, meetingId)() }

        return ComposeView(requireContext()).apply {
            setContent {
                MeetingDetailsScreen(meetingId, findNavController(), viewModel)
            }
        }
    }
}
