package app.calls.viewmodel

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.call.audio.AudioDevice
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.call.CallConnectedFragment

/**
 * Picks the call's audio output among the devices of the "devices" argument (device to name, in
 * the order of AudioDevice); the host activity, a CallConnectedListener, gets the device chosen.
 */
class DeviceSelectDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val devices = (requireArguments().getSerializable("devices") as Map<AudioDevice, String>).toSortedMap()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.audio_output)
            .setItems(devices.values.toTypedArray()) { _, which ->
                (requireActivity() as CallConnectedFragment.CallConnectedListener)
                    .onAudioDeviceSelected(devices.keys.elementAt(which))
            }
            .create()
    }
}
