/*
 * Shows the app theme settings screen by hosting Compose content in a ComposeView built in code,
 * with no layout file, and passes that content the fragment's view model and navigation
 * controller.
 */
package com.beldavio.android_app.ui.settings.accounts

import app.accounts.AppThemeContent
import app.accounts.AppThemeViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import base.BaseFragment
import androidx.navigation.fragment.findNavController
import app.settings.SettingsViewModelFactory

class AppThemeFragment : BaseFragment() {

    lateinit var viewModelFactory: SettingsViewModelFactory

    /**
     * The view model is created lazily on first read, so viewModelFactory must be assigned before
     * that read or Kotlin throws for an uninitialized lateinit property.
     */
    val viewModel: AppThemeViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppThemeContent(viewModel, this@AppThemeFragment.findNavController())
            }
        }
    }
}
