package app.customtheme

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale

/**
 * What rememberPermissionState hands out: [launch] passes its value on at once while the
 * permission is granted; otherwise the value waits in [pendingValue] for the system's answer.
 * A permission the system no longer asks for (denied, with no rationale, after this handler
 * asked once) opens the settings dialog instead.
 */
@OptIn(ExperimentalPermissionsApi::class)
class PermissionRequestHandler<T>(
    val permissionState: PermissionState,
    private val pendingValue: MutableState<T?>,
    private val showSettingsDialog: MutableState<Boolean>,
    private val onPermissionGranted: (T) -> Unit,
) {
    private var requested = false

    fun launch(value: T) {
        if (permissionState.status.isGranted) {
            onPermissionGranted(value)
            return
        }
        pendingValue.value = value
        if (requested && !permissionState.status.shouldShowRationale) {
            showSettingsDialog.value = true
        } else {
            requested = true
            permissionState.launchPermissionRequest()
        }
    }
}
