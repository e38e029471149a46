package keypad

import android.Manifest
import android.content.DialogInterface
import com.beldavio.android_app.ui.keypad.KeypadFragment

/**
 * "Continue" on the microphone rationale: asks for RECORD_AUDIO through the fragment's launcher.
 */
class RecordAudioRationalePositiveListener(private val fragment: KeypadFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }
}
