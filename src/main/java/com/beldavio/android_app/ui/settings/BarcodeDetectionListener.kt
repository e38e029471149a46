/*
 * Acts on scanned text only after the same value arrives on two consecutive callbacks, remembering
 * the last value in a shared Ref cell. Values starting with "meet/~/" go to authDesktopMeeting,
 * and any other value is sent with the stored user UUID to connectDesktopApp. Both launches are
 * skipped while the view model's state is Submitting or Success, so repeated frames of one code
 * start one request.
 */
package com.beldavio.android_app.ui.settings

import androidx.lifecycle.viewModelScope
import app.chat2.Logger2
import app.resource.Resource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class BarcodeDetectionListener(
    private val scannedState: Ref.ObjectRef<String>,
    private val fragment: ConnectDesktopFragment
) : ConnectDesktopFragment.ScannerHolder.ScanResultListener {
    override fun onBarcodeDetected(code: String) {
        Logger2.log(3, "DesktopBarcodeScanningFragment", "onBarcodeDetected(): $code")
        // A code is only acted on once it has been read twice in a row
        if (scannedState.element == code) {
            val viewModel = fragment.viewModel
            if (code.startsWith("meet/~/")) {
                val state = viewModel.state
                if (state.value !is Resource.Submitting<*> && state.value !is Resource.Success<*>) {
                    viewModel.viewModelScope.launch {
                        viewModel.authDesktopMeeting(code)
                    }
                }
            } else {
                // Without a stored user UUID, a non-meeting code does nothing.
                val token = viewModel.userRepository.preferences.getUserUuid()
                if (token != null) {
                    val state = viewModel.state
                    if (state.value !is Resource.Submitting<*> && state.value !is Resource.Success<*>) {
                        viewModel.viewModelScope.launch {
                            viewModel.connectDesktopApp(code, token)
                        }
                    }
                }
            }
        } else {
            scannedState.element = code
        }
    }
}
