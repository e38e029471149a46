package keypad

import android.content.DialogInterface

/**
 * "Cancel" on the microphone rationale: closes the dialog without asking. The type tells the dialogs
 * that share it apart; every type cancels.
 */
class RecordAudioRationaleNegativeListener(val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
