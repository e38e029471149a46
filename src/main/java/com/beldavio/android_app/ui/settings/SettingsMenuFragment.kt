/*
 * Hosts the settings menu as Compose content in a ComposeView. It draws the menu through
 * showScreen, passing a SettingsMenuViewModel scoped to the activity and the fragment's lifecycle
 * scope.
 */
package com.beldavio.android_app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.compose.setAppContent
import app.settings.SettingsMenuViewModel
import app.settings.SettingsViewModelFactory
import app.settings.showScreen

class SettingsMenuFragment : BaseFragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }
    
    /**
     * Must be set before viewModel is first read, because the factory lambda reads it. Being
     * activity-scoped, the view model is shared with other fragments of the same activity.
     */
    lateinit var viewModelFactory: SettingsViewModelFactory
    
    private val viewModel: SettingsMenuViewModel by activityViewModels{viewModelFactory}
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setAppContent {
            showScreen(viewModel, lifecycleScope)
        }
    }
}
