/*
 * Shows one voicemail inbox in Compose, backed by a VoicemailViewModel shared with the hosting
 * activity. onCreateView copies the id, name and extension from the fragment arguments into the
 * view model. It then launches UpdateVoicemailsCoroutine on Dispatchers.IO and returns a
 * ComposeView that shows VoicemailListScreen. onDestroy resets those fields along with the
 * voicemail list, selection and playback state, because the activity-scoped model outlives this
 * fragment.
 */
package com.beldavio.android_app.ui.recents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.compose.setAppContent as setScreenContent
import app.recents.RecentsViewModelFactory
import app.recents.UpdateVoicemailsCoroutine
import app.recents.VoicemailListScreen
import app.recents.VoicemailViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoicemailFragment : BaseFragment() {

    // ViewModel (injected), shared with the hosting activity
    @Inject
    lateinit var viewModelFactory: RecentsViewModelFactory
    /**
     * activityViewModels returns the activity's instance, so values written here remain after this
     * fragment is gone until onDestroy clears them.
     */
    private val viewModel: VoicemailViewModel by activityViewModels { viewModelFactory }

    // CREATE FRAGMENT
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if the fragment has no Bundle, while each getString returns null
        // for a missing key.
        val args = requireArguments()
        val contactId = args.getString("com.beldavio.extra.VOICEMAIL_UUID")
        val contactName = args.getString("com.beldavio.extra.VOICEMAIL_NAME")
        val contactMobilePhoneNumber = args.getString("com.beldavio.extra.VOICEMAIL_EXT")

        // Any exception from the state writes or the launch is printed, and the screen is still
        // returned.
        try {
            viewModel.currentVoicemailId.value = contactId
            viewModel.inboxName.value = contactName
            viewModel.contactMobilePhoneNumber.value = contactMobilePhoneNumber
            // Runs off the main thread, and its lifetime follows the shared view model rather than
            // this fragment.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                UpdateVoicemailsCoroutine(viewModel).run()
            }
        } catch (e: Exception) {
            println(e)
        }

        return ComposeView(requireContext()).apply {
            setScreenContent {
                VoicemailListScreen(
                    viewModel, findNavController()
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clear the shared state so the next voicemail starts fresh
        viewModel.currentVoicemailId.value = null
        viewModel.inboxName.value = null
        viewModel.contactMobilePhoneNumber.value = null
        viewModel.voicemails.value = emptyList()
        viewModel.selectedVoicemail.value = null
        viewModel.playingVoicemail.value = null
    }

    companion object {
        /** The arguments of a pushed voicemail: its id and the caller, who names it. */
        fun newArgs(voicemailId: String, voicemailName: String?, voicemailExt: String): Bundle =
            createArguments(voicemailName.orEmpty(), voicemailExt, voicemailId)

        /**
         * These keys must match the ones read in onCreateView; for example, newArgs("v1", null,
         * "204") stores UUID v1, NAME "" and EXT 204.
         */
        fun createArguments(voicemailName: String, voicemailExt: String, voicemailId: String): Bundle = bundleOf("com.beldavio.extra.VOICEMAIL_UUID" to voicemailId, "com.beldavio.extra.VOICEMAIL_NAME" to voicemailName, "com.beldavio.extra.VOICEMAIL_EXT" to voicemailExt)
    }
}
