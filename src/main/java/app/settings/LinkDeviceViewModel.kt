package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.JsonCodec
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

    /**
     * Sends the scanned QR code (a DeviceLinkCode as JSON, as ConnectDesktopAppCoroutine reads it);
     * the state is Pending while it runs, then Ready or Failed.
     */
    fun linkDevice(code: String) {
        linkJob?.cancel()
        linkJob = viewModelScope.launch {
            uiState.value = LinkDeviceUiState(isLoading = true, error = ConnectStatus.Pending.DEFAULT)
            val userUuid = userRepository.preferences.getUserUuid()
            val result = if (userUuid == null) {
                Result.failure(IllegalStateException("No active user"))
            } else {
                runCatching { JsonCodec.gson.fromJson(code, DeviceLinkCode::class.java)!! }
                    .fold({ userRepository.connectDesktopApp(userUuid, it) }, { Result.failure(it) })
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
