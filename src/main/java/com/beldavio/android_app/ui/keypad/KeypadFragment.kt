/*
 * Hosts the Compose keypad screen and handles its runtime permission prompts and short-code
 * results. The view model is shared at activity scope through the injected factory, and
 * KeypadScreen receives it along with two request callbacks. Each callback either shows a
 * rationale dialog or launches one of the two launchers registered at construction. The
 * notification launcher's result writes the new grant state back into the view model, which
 * onStart also refreshes. A "shortCode" fragment result rewrites the dialed number held in the
 * view model.
 */
package com.beldavio.android_app.ui.keypad

import app.ui.activation.DialogCancelListener
import app.ui.activation.DialogClickDispatcher
import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldavio.android_app.R
import app.chat4.DismissDialogListener
import javax.inject.Inject
import keypad.KeypadScreen
import ui.keypad.KeypadViewModel
import ui.keypad.KeypadViewModelFactory
import keypad.NotificationRationaleDismissListener
import keypad.OpenAppSettingsListener
import keypad.RecordAudioRationaleDismissListener
import keypad.RecordAudioRationaleNegativeListener
import keypad.RecordAudioRationalePositiveListener
import keypad.forceUpdateCheck
import kotlin.math.min
import kotlinx.coroutines.launch
import app.chat2.Logger2
import app.chat2.PermissionUtils

class KeypadFragment : BaseFragment() {

    /**
     * Must be injected before the viewModel delegate is first read, since the delegate calls the
     * factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: KeypadViewModelFactory
    /**
     * activityViewModels scopes this instance to the host activity, so other fragments of that
     * activity that ask the same way get the same KeypadViewModel.
     */
    private val viewModel: KeypadViewModel by activityViewModels { viewModelFactory }

    /**
     * Registered as a property initializer so registration happens before the fragment starts,
     * which registerForActivityResult requires; the grant result is ignored.
     */
    val audioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    @JvmField
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isAllowed ->
            val context = requireContext()
            // The settings dialog appears only when this request was refused and the view model
            // already marks the permission as denied.
            if (!isAllowed && viewModel.notificationsPermissionState.value.isPermissionDenied) {
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.dialog_title_permission_required)
                    .setMessage(R.string.dialog_body_permission_denied)
                    .setPositiveButton(
                        R.string.dialog_action_permission_settings,
                        OpenAppSettingsListener(
                            context
                        )
                    )
                    .setNegativeButton(R.string.action_cancel, DismissDialogListener(1))
                    .show()
            }

            // Runs whether or not the dialog shows, storing the current grant; the second argument
            // is true here and false in onStart.
            viewModel.setHasNotificationsPermission(PermissionUtils.hasNotificationPermission(context), true)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bundle must hold a "shortCode" string, or the !! throws.
        setFragmentResultListener("shortCode") { _, bundle ->
            val result = bundle.getString("shortCode")!!
            val value = viewModel.dialedNumberState.value.text
            // Drop a leading '*' code before prepending the selected one
            val newValue = if (value.isNotEmpty() && value[0] == '*') {
                // Removes up to three leading characters: with "*12345" and result "#31", the text
                // becomes "#31345"; with "*1", the old text is dropped entirely.
                value.substring(min(3, value.length), value.length)
            } else {
                value
            }
            val text = result + newValue
            // The selection is collapsed to the end so typing continues after the inserted code.
            viewModel.dialedNumberState.value = TextFieldValue(text, TextRange(text.length, text.length))
        }

        // Launched in the view model's scope, so the check is tied to the view model's lifetime
        // rather than to this fragment's.
        viewModel.viewModelScope.launch {
            forceUpdateCheck(viewModel)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "InlinedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A missing key gives false; requireArguments throws if the fragment has no arguments at
        // all.
        val showSearch = requireArguments().getBoolean(ARGUMENT_SHOW_SEARCH, false)

        return ComposeView(requireContext()).apply {
            setContent {
                KeypadScreen(
                    keypadViewModel = viewModel,
                    navController = this@KeypadFragment.findNavController(),
                    requestNotificationsPermission = this@KeypadFragment::requestNotificationsPermission,
                    requestAudioPermission = this@KeypadFragment::requestAudioPermission,
                    showSearch = showSearch,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        viewModel.setHasNotificationsPermission(PermissionUtils.hasNotificationPermission(context), false)
    }

    private fun requestAudioPermission() {

        fun requirePermission() {
            Logger2.log(Log.ERROR, "KeypadFragment", "Notification permission request on version ${SDK_INT}")
        }

        // Below Android M, permissions are granted at install time, so nothing is requested and
        // only a log line is written.
        if (SDK_INT < Build.VERSION_CODES.M) {
            requirePermission()
            return
        }

        val context = requireContext()
        if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.notifications_permission_rationale_title)
                .setMessage(R.string.record_audio_permission_rationale)
                .setPositiveButton(R.string.action_continue, RecordAudioRationalePositiveListener(this))
                .setNegativeButton(R.string.action_cancel, RecordAudioRationaleNegativeListener(0))
                .setOnDismissListener(RecordAudioRationaleDismissListener())
                .show()
        } else {
            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun requestNotificationsPermission() {

        fun requirePermission() {
            Logger2.log(Log.ERROR, "KeypadFragment", "Notification permission request on version ${SDK_INT}")
        }

        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU, so older versions only
        // log.
        if (SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requirePermission()
            return
        }

        val context = requireContext()
        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.notifications_permission_rationale_title)
                .setMessage(R.string.notifications_permission_rationale)
                .setPositiveButton(R.string.action_continue, DialogClickDispatcher(this, 3))
                .setNegativeButton(R.string.action_cancel, DialogCancelListener(3))
                .setOnDismissListener(NotificationRationaleDismissListener(this, context))
                .show()
        } else {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    companion object {
        /**
         * Argument key read in onCreateView to decide showSearch.
         */
        const val ARGUMENT_SHOW_SEARCH = "com.beldavio.extra.SHOW_TOOLBAR"
    }
}
