/*
 * Hosts a Compose screen in a fragment: onCreateView returns a ComposeView whose content is
 * RoomListRoute, given the meeting overview view model and this fragment's navigation controller.
 * The view model is built lazily by the injected factory on first access, which happens inside the
 * content lambda, so injection must be complete before the content is composed.
 */
package com.beldavio.android_app.ui.meet.manage.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.compose.setAppContent as setScreenContent
import app.meet.overview.MeetOverviewViewModel
import app.meet.overview.RoomListRoute
import meeting.MeetingViewModelFactory as ViewModelFactory
import javax.inject.Inject

class MeetOverviewFragment: BaseFragment() {
        // Late-initialized factory, set by injection
        @Inject
        lateinit var viewModelFactory: ViewModelFactory

        /**
         * Scoped to this fragment and created on first read; reading it before viewModelFactory is
         * injected throws, because the lateinit factory is still unset.
         */
        private val viewModel: MeetOverviewViewModel by viewModels { viewModelFactory }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val context = requireContext()
            return ComposeView(context).apply {
                setScreenContent {
                    // findNavController is resolved when this lambda runs, so the fragment must
                    // sit inside a navigation host by then or the call throws.
                    RoomListRoute(viewModel, findNavController())
                }
            }
        }
    }
