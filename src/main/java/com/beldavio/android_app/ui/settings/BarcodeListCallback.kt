package com.beldavio.android_app.ui.settings

import app.scanner.BarcodeResult

class BarcodeListCallback(private val listener: ConnectDesktopFragment.ScannerHolder) : (List<BarcodeResult>) -> Unit {
    override fun invoke(barcodeList: List<BarcodeResult>) {
        // Frames holding zero or several barcodes are dropped, as is a code without a raw value.
        if (barcodeList.size == 1) {
            barcodeList[0].barcode.rawValue()?.let {
                listener.resultListener.onBarcodeDetected(it)
            }
        }
    }
}
