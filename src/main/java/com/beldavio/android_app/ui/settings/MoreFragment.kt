package com.beldavio.android_app.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.settings.MoreViewModel
import app.settings.NavigateToAwayMessageAction
import app.settings.NavigateToHelpAndAboutAction
import app.settings.NavigateToMobilePreferencesAction
import app.settings.NavigateToProfileAction
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.meet.manage.MeetManagementActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The more tab of MainActivity: the signed-in user with presence and aux code, the
 * do-not-disturb switch (hidden when the account disables it) and the profile, away message,
 * settings and help rows.
 */
class MoreFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<MoreViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        view.requireViewById<View>(R.id.moreProfile).setOnClickListener { NavigateToProfileAction(navController)() }
        view.requireViewById<View>(R.id.moreAwayMessage).setOnClickListener { NavigateToAwayMessageAction(navController)() }
        view.requireViewById<View>(R.id.moreMeetingRooms).setOnClickListener { startActivity(Intent(requireContext(), MeetManagementActivity::class.java)) }
        view.requireViewById<View>(R.id.moreSettings).setOnClickListener { NavigateToMobilePreferencesAction(navController)() }
        view.requireViewById<View>(R.id.moreHelp).setOnClickListener { NavigateToHelpAndAboutAction(navController)() }

        val progress = view.requireViewById<ProgressBar>(R.id.moreProgress)
        val name = view.requireViewById<TextView>(R.id.moreName)
        val number = view.requireViewById<TextView>(R.id.moreNumber)
        val status = view.requireViewById<TextView>(R.id.moreStatus)
        val dnd = view.requireViewById<Switch>(R.id.moreDoNotDisturb)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    progress.isVisible = state.isLoading
                    val details = state.userDetails
                    name.text = details?.name
                    number.text = details?.number
                    status.text = listOfNotNull(details?.status, details?.auxCode?.takeIf { it.isNotEmpty() })
                        .joinToString(" · ")
                    dnd.isVisible = details != null && !state.appDisableDnd
                    // The listener is taken off while the stored value is shown, so only the
                    // user's taps reach the view model.
                    dnd.setOnCheckedChangeListener(null)
                    dnd.isChecked = state.doNotDisturb == true
                    dnd.setOnCheckedChangeListener { _, checked ->
                        details?.let { viewModel.onDoNotDisturbChange(checked, it.uuid) }
                    }
                }
            }
        }
    }
}
