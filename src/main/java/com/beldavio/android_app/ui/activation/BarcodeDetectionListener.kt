package com.beldavio.android_app.ui.activation

import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import kotlin.jvm.internal.Ref
import app.chat2.Logger2 as Logger

/**
 * The listener that handles barcode detection
 *
 * The user must confirm the barcode by scanning again, and this listener handles it
 */
class BarcodeDetectionListener(
    val detectedValue: Ref.ObjectRef<String?>,
    val fragment: BarcodeScanningFragment
) : BarcodeScanningFragment.BarcodeAnalyzer.BarcodeListener {
    override fun onBarcodeScanned(value: String) {
        Logger.log(
            Log.DEBUG, "BarcodeScanningFragment",
            "onBarcodeDetected(): $value"
        )
        // The value is passed on only when two scans in a row match. A first or differing scan is
        // stored and waits for a repeat.
        if (detectedValue.element == value) {
            fragment.setFragmentResult("barcode", bundleOf("barcode" to value))
            fragment.findNavController().popBackStack()
        } else {
            detectedValue.element = value
        }
    }
}
