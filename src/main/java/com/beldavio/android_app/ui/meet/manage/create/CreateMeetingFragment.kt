/*
 * Shows the Compose meeting-creation screen, passing it this fragment's NavController and a view
 * model built by the injected factory.
 */
package com.beldavio.android_app.ui.meet.manage.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.meet.create.CreateMeetingViewModel as Account
import app.meet.create.CreateMeetingScreen
import meeting.MeetingViewModelFactory as CreateMeetingViewModelFactory
import javax.inject.Inject

class CreateMeetingFragment : BaseFragment() {

    /**
     * Has to be set before the viewModel delegate is first read, because the factory lambda runs
     * lazily at that point.
     */
    @Inject
    lateinit var viewModelFactory: CreateMeetingViewModelFactory

    /**
     * viewModels scopes the instance to this fragment, so it survives configuration changes and is
     * cleared only when the fragment is destroyed for good.
     */
    private val viewModel: Account by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CreateMeetingScreen(
                    this@CreateMeetingFragment.findNavController(),
                    viewModel
                )
            }
        }
    }
}
