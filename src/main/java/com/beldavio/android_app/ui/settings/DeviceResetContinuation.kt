package com.beldavio.android_app.ui.settings

import app.chat2.ClearAppDataJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceResetContinuation(private val viewModel: DeviceResetViewModel) {
    suspend fun resetApp() {
            viewModel.state.value = DeviceResetViewModel.ResetState.RESETTING
            // With a local user the reset goes through syncUser. Without one, app data is cleared
            // on the IO dispatcher.
            viewModel.userRepository.getLocalUser()?.let { user ->
                viewModel.userRepository.syncUser(user.uuid, user.deviceKey, true)
                    // Signed out, the device is left as the server's reset push leaves it: the next start is onboarding.
                    .map { withContext(Dispatchers.IO) { ClearAppDataJob.clearAppData(viewModel.context) } }
            } ?: withContext(Dispatchers.IO) {
                ClearAppDataJob.clearAppData(viewModel.context)
            }
        // Reached only if the chosen branch returns normally. A throw leaves the state at
        // RESETTING.
        viewModel.state.value = DeviceResetViewModel.ResetState.RESET
    }
}
