/*
 * Handles one in-call keypad press: appends the digit to the display, plays a 200 ms tone if one
 * maps to it, and notifies the listener.
 */
package com.beldavio.android_app.ui.call

import tones.toneForDigit

class DtmfDigitHandler(private val fragment: DtmfFragment) : (String) -> Unit {
    override fun invoke(digit: String) {
        // Handle digit click
        fragment.binding!!.digits.append(digit)
        val tone = toneForDigit(digit)
        if (tone != null) fragment.toneGenerator?.startTone(tone, 200)
        fragment.listener?.onDigitPressed(digit)
    }
}
