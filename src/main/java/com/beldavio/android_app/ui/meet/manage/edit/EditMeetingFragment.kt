/*
 * Edit counterpart of the details flow: it takes the required meeting id, launches
 * EditMeetingInitJob in the view model's scope, and then renders EditMeetingScreen, which gets
 * only the nav controller and view model, not the id.
 */
package com.beldavio.android_app.ui.meet.manage.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import editmeeting.EditMeetingInitJob
import editmeeting.EditMeetingScreen
import editmeeting.EditMeetingViewModel
import kotlinx.coroutines.launch
import meeting.MeetingViewModelFactory as AccountsAdapter

class EditMeetingFragment : BaseFragment() {

    lateinit var viewModelFactory: AccountsAdapter
    /**
     * Created lazily on first access; viewModelScope outlives view recreation, so the job launched
     * in onCreateView is tied to the view model, not the view.
     */
    private val viewModel: EditMeetingViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?,
    ): View {
        val meetingId = requireArguments().getString("meeting_id")
            ?: throw IllegalStateException("No Meeting ID provided")
        // Start loading the meeting in the view model's scope
        viewModel.viewModelScope.launch { EditMeetingInitJob(viewModel, meetingId)() }

        return ComposeView(requireContext()).apply {
            setContent {
                EditMeetingScreen(findNavController(), viewModel)
            }
        }
    }
}
