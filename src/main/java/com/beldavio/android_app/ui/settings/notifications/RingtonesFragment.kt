/*
 * Fills a RingtonesViewModel with the device's ringtones and the saved selection, then shows
 * RingtonesScreen. A fragment argument picks which saved ringtone, internal or not, is read. Every
 * view model field is set before the screen is composed, and the view model is shared with the
 * host activity.
 */
package com.beldavio.android_app.ui.settings.notifications

import kotlinx.coroutines.flow.map
import android.media.RingtoneManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.settings.SettingsViewModelFactory
import app.notifications.RingtonesInitLambda
import app.notifications.RingtonesScreen
import app.notifications.RingtonesViewModel
import app.prefs.RingtoneFlow
import base.BaseFragment
import javax.inject.Inject

class RingtonesFragment : BaseFragment() {
    private val viewModel by activityViewModels<RingtonesViewModel> {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            val args = requireArguments()
            val ringtonesViewModel = viewModel
            // requireArguments throws when the fragment has no arguments, and a missing key reads
            // as false.
            val isInternal = args.getBoolean("com.beldavio.extra.IS_INTERNAL")
            ringtonesViewModel.ringtonePreference = isInternal
            val manager = RingtoneManager(ringtonesViewModel.context)
            manager.setType(RingtoneManager.TYPE_RINGTONE)
            val cursor = manager.cursor
            // Map every ringtone title on the device to its URI.
            while (cursor.moveToNext()) {
                val title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                // The cursor's current position is the index getRingtoneUri expects for the row
                // whose title was just read.
                val ringtoneURI = manager.getRingtoneUri(cursor.position)
                ringtonesViewModel.ringtones.put(title, ringtoneURI)
            }
            cursor.close()
            val ringtoneSettings = ringtonesViewModel.ringtoneSettings
            val data = ringtoneSettings.dataStore.data
            ringtonesViewModel.ringtoneFlow = RingtoneFlow(data, isInternal)
            // An empty saved value counts as no ringtone chosen.
            ringtonesViewModel.noRingtoneSelected.value = ringtoneSettings.savedRingtone(isInternal) == ""
            // map is lazy: RingtonesInitLambda runs on each ringtoneFlow emission only once
            // something collects ringtoneUiModel, so ringtoneFlow has to be assigned first.
            ringtonesViewModel.ringtoneUiModel = ringtonesViewModel.ringtoneFlow.map { RingtonesInitLambda(ringtonesViewModel)(it) }
            RingtonesScreen(viewModel, this@RingtonesFragment.findNavController())
        }
    }
}
