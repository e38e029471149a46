package com.beldavio.android_app.ui.activation

import com.google.mlkit.vision.barcode.common.Barcode as a_2
import kotlin.jvm.internal.Lambda

/**
 * A listener that handles when the camera detects a single barcode
 */
class BarcodeListHandler(
    /**
     * The outer class
     */
    val owner: BarcodeScanningFragment.BarcodeAnalyzer
) : Lambda<Unit>(1), (List<a_2>) -> Unit {
    /**
     * Frames holding zero or several barcodes are ignored entirely, and a barcode whose value is
     * null is dropped.
     */
    override fun invoke(barcodes: List<a_2>) {
        /**
         * Only a single detection is handled at a time
         */
        if (barcodes.size == 1) {
            barcodes.first().rawValue?.let { value ->
                owner.onBarcodeCaptured.onBarcodeScanned(value)
            }
        }
    }
}
