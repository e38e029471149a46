/*
 * Loads the user's linked devices from UserRepository, exposes them as a LinkedDevicesUiState flow
 * and disconnects single devices. Raw DeviceInfo results live in linkedDevicesState and disconnect
 * outcomes live in disconnectActionState. uiState combines both with the repository's user uuid
 * flow into the screen state. requestLinkedDevices has to be called to fill the list; until it
 * completes, linkedDevicesState keeps its initial loading value.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.users2.UserRepository
import app.data.users2.logWithCause
import app.prefs.AppPreferences
import app.request.DeviceInfo
import app.resource.Resource
import app.resource.Resource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LinkedDevicesViewModel(
    private val userRepository: UserRepository,
    preferences: AppPreferences,
) : ViewModel() {
    /**
     * Each device's deviceToken is compared with this value to set isCurrentDevice.
     */
    private val currentUserUuid = preferences.getAccountToken()

    /**
     * Starts as loading with no data, so uiState lists no devices before the first fetch.
     */
    private val linkedDevicesState = MutableStateFlow(Resource2.loadingEmpty<List<DeviceInfo>>())

    val disconnectActionState =
        MutableStateFlow<Resource<String, Unit>>(Resource.Idle)

    /**
     * This recomputes whenever any of the three sources emits. It keeps only devices whose
     * toDevice().uuid equals the emitted user uuid. After the last collector leaves, the upstream
     * stays active for 10 seconds, and collectors see isLoading true until the first value
     * arrives.
     */
    val uiState = combine(
        userRepository.userUuidFlow,
        linkedDevicesState,
        disconnectActionState,
    ) { uid, linkedDevicesState, disconnectDeviceState ->
        LinkedDevicesUiState(
            isLoading = linkedDevicesState.status.isLoading(),
            isError = linkedDevicesState.isError,
            linkedDevices = linkedDevicesState.data.orEmpty()
                .filter { device -> device.toDevice().uuid == uid }
                .map {
                    // The !! operators throw if a kept device has a null deviceUuid or
                    // userDetails.
                    LinkedDevice(
                        it.deviceUuid!!,
                        it.userDetails!!.uuid,
                        it.getPlatform(),
                        it.getDisplayName(),
                        currentUserUuid == it.deviceToken
                    )
                },
            disconnectActionState = disconnectDeviceState,
        )
    }.flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(10_000),
            initialValue = LinkedDevicesUiState(isLoading = true)
        )

    /**
     * On success, the device is removed from the cached list by uuid rather than by refetching,
     * and Success is published. On failure, only the error is published and the list is left
     * unchanged.
     */
    fun disconnectDevice(device: LinkedDevice) {
        viewModelScope.launch {
            userRepository.syncUser(device.userUuid, device.uuid, false).onFailure {
                disconnectActionState.value = Resource.Error(it)
            }.onSuccess {
                linkedDevicesState.update {
                    val updatedDevices =
                        it.data?.filterNot { d -> d.deviceUuid == device.uuid }
                    Resource2.replaceData(it, updatedDevices)
                }
                disconnectActionState.value = Resource.Success(Unit)
            }
        }
    }

    fun requestLinkedDevices() {
        viewModelScope.launch {
            // Each call first resets to loading, so a retry clears an earlier error before the new
            // result arrives.
            linkedDevicesState.value = Resource2.loadingEmpty()
            userRepository.fetchDeviceUsers().onFailure { error ->
                logWithCause("Failed to request linked devices: ", error, "LinkDeviceViewModel")
                linkedDevicesState.value = Resource2.error(error = error)
            }.map { linkedDevices ->
                linkedDevicesState.value = Resource2.success(linkedDevices)
            }
        }
    }
}
