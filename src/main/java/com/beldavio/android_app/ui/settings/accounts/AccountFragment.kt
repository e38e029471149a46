/*
 * Shows the account screen as Compose content, giving AccountScreen a view model scoped to this
 * fragment and the fragment's lifecycle scope.
 */
package com.beldavio.android_app.ui.settings.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.accounts.AccountScreen
import app.accounts.AccountViewModel
import base.BaseFragment
import app.compose.setAppContent
import app.settings.SettingsViewModelFactory

class AccountFragment : BaseFragment() {
    /**
     * Must be set before viewModel is first read, because the viewModels factory lambda reads it.
     * Unlike the settings menu, this view model lives only as long as this fragment.
     */
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel: AccountViewModel by viewModels{viewModelFactory}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setAppContent {
            AccountScreen(viewModel, lifecycleScope)
        }
    }
}
