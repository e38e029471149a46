package com.beldavio.android_app.ui.activation

import Y0.G0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui.activation.ScreenWithTopBar

class ActivateDeviceContentLambda(val fragment: ActivateDeviceFragment, val view: ComposeView)

{
    @Composable
    fun Content() {
        // The callbacks are rebuilt on each composition, but each reads fragment state only when
        // it is invoked.
        ScreenWithTopBar(
            fragment.viewModel,
            G0_2.m(fragment),
            AcquireTokenLambda(fragment),
            DeviceActivationLambda(fragment),
            LoginSubmitLambda(fragment, view)
        )
    }
}
