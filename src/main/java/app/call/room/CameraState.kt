/*
 * Camera snapshot held by CameraManager: enabled flag, known cameras and the requested device
 * name.
 */
package app.call.room

data class CameraState(
    val enabled: Boolean = false,
    val availableCameras: List<CameraInfo> = listOf(),
    val requestedCameraName: String? = null
)
