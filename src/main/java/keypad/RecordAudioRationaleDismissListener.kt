package keypad

import android.content.DialogInterface
import android.util.Log
import app.chat2.Logger2

/**
 * Runs when the microphone rationale closes, by either button or by cancelling: the keypad keeps no
 * microphone state, so the closing is only logged.
 */
class RecordAudioRationaleDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        Logger2.log(Log.DEBUG, "KeypadFragment", "Record audio rationale dismissed")
    }
}
