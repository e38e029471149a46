package utils

import org.webrtc.CameraEnumerator

object CameraUtils {
    /**
     * The camera a meeting starts with: the first front-facing one, else the first one listed;
     * null on a device without cameras.
     */
    fun findDeviceName(enumerator: CameraEnumerator): String? =
        enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) } ?: enumerator.deviceNames.firstOrNull()
}
