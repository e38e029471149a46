/*
 * Tracks which camera the app wants, exposing it as a StateFlow of CameraState built from WebRTC's
 * Camera2 enumerator. The camera list and initial choice are read once at construction, and
 * selectCamera later changes only the requested name.
 */
package app.call.room

import android.content.Context
import utils.CameraUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.webrtc.Camera2Enumerator

class CameraManager(applicationContext: Context) {

    private val enumerator = Camera2Enumerator(applicationContext)
    /**
     * Starts disabled, with every enumerated device and its facing, and the device picked by
     * CameraUtils.findDeviceName as the initial request.
     */
    internal val state = MutableStateFlow(CameraState(
        enabled = false,
        availableCameras = enumerator.deviceNames.map { name ->
            val frontFacing = enumerator.isFrontFacing(name)
            CameraInfo(name, frontFacing)
        },
        requestedCameraName = CameraUtils.findDeviceName(enumerator)
    ))

    val stateFlow = state.asStateFlow()

    val cameraEnumerator: Camera2Enumerator
        get() = enumerator

    fun getAvailableCameras(): List<CameraInfo> =
        stateFlow.value.availableCameras

    fun selectCamera(deviceName: String) {
        // Names the enumerator does not currently report throw IllegalArgumentException before the
        // state is touched.
        require(deviceName in enumerator.deviceNames) { "Invalid device name '$deviceName'" }
        // If another writer replaced the state between the read and the write, compareAndSet fails
        // and the copy is rebuilt from the newer value, so its other fields are kept.
        while (true) {
            val currentState = state.value
            if (state.compareAndSet(currentState, currentState.copy(requestedCameraName = deviceName))) {
                return
            }
        }
    }
}
