/*
 * Passes a barcode's raw value to the holder's result listener only when the frame holds exactly
 * one barcode and that value is non-null.
 */
package com.beldavio.android_app.ui.settings

import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeListCallback(private val listener: ConnectDesktopFragment.ScannerHolder) : (List<Barcode>) -> Unit {
    override fun invoke(barcodeList: List<Barcode>) {
        if (barcodeList.size == 1) {
            barcodeList[0].rawValue?.let {
                listener.resultListener.onBarcodeDetected(it)
            }
        }
    }
}
