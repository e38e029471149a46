package com.beldavio.android_app.ui.activation

import K1.c_2
import Y0.G0_2
import android.util.Log
import app.data.W7_2
import kotlin.jvm.internal.Ref
import logging.Logger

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
            W7_2.O(c_2.a("barcode" to value), fragment, "barcode")
            G0_2.m(fragment).n()
        } else {
            detectedValue.element = value
        }
    }
}
