package callbacks

import app.chat2.Logger2
import com.google.android.gms.tasks.OnFailureListener

/**
 * Logs a failed scanner task. Kind 28 is a frame of ConnectDesktopFragment's desktop scan; the
 * next frame is scanned as usual.
 */
class FailureCallback(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Logger2.log(5, "DesktopBarcodeScanningFragment", "Barcode scanning failed: $e")
    }
}
