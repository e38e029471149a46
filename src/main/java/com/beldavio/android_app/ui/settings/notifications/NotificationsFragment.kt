/*
 * Renders NotificationsScreen in a ComposeView and gives it a NotificationsViewModel and this
 * fragment's NavController.
 */
package com.beldavio.android_app.ui.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.settings.SettingsViewModelFactory
import app.notifications.NotificationsScreen
import app.notifications.NotificationsViewModel
import base.BaseFragment
import javax.inject.Inject

class NotificationsFragment : BaseFragment() {
    /**
     * activityViewModels ties the view model to the host activity. Other fragments in that
     * activity that ask for NotificationsViewModel get this same instance, and its state outlives
     * this fragment.
     */
    private val viewModel by activityViewModels<NotificationsViewModel> {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            NotificationsScreen(viewModel, this@NotificationsFragment.findNavController())
        }
    }
}
