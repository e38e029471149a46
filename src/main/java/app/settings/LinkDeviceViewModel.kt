package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.users2.DeviceLinkCode
import app.data.users2.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Links a device (the desktop app whose QR code was scanned) to the active account.
 */
class LinkDeviceViewModel(
    val userRepository: UserRepository,
) : ViewModel() {

    val uiState = MutableStateFlow(LinkDeviceUiState())

    private var linkJob: Job? = null

    /** Sends the scanned code; the state is Pending while it runs, then Ready or Failed. */
    fun linkDevice(code: String) {
        linkJob?.cancel()
        linkJob = viewModelScope.launch {
            uiState.value = LinkDeviceUiState(isLoading = true, error = ConnectStatus.Pending.DEFAULT)
            val userUuid = userRepository.preferences.getUserUuid()
            val result = if (userUuid == null) {
                Result.failure(IllegalStateException("No active user"))
            } else {
                userRepository.connectDesktopApp(userUuid, DeviceLinkCode(code))
            }
            uiState.value = LinkDeviceUiState(
                isLoading = false,
                error = if (result.isSuccess) ConnectStatus.Ready.DEFAULT else ConnectStatus.Failed.DEFAULT
            )
        }
    }

    /** Stops a running link request and returns to the idle state. */
    fun cancel() {
        linkJob?.cancel()
        uiState.value = LinkDeviceUiState()
    }
}
