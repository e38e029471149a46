/*
 * Renders the device at the given index of a linked-device list as a DeviceItem followed by a
 * divider. When the device has no name, the title comes from its platform.
 */
package app.settings

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.R
import app.data.users2.DeviceType

@Composable
fun LinkedDeviceItemContent(
    index: Int,
    devices: List<LinkedDevice>,
    userUuid: String,
    onDisconnect: (LinkedDevice) -> Unit
) {
    val device = devices[index]
    // With no name, Web, Tv and Mobile get their own title strings and any other type gets the
    // unknown-device string.
    val title = if (device.name == null) {
        when (device.type) {
            DeviceType.Web -> stringResource(R.string.title_linked_device_web)
            DeviceType.Tv -> stringResource(R.string.title_linked_device_tv)
            DeviceType.Mobile -> stringResource(R.string.title_linked_device_mobile)
            else -> stringResource(R.string.title_linked_device_unknown_device)
        }
    } else {
        device.name
    }
    DeviceItem(
        deviceUid = device.uuid,
        type = device.type,
        title = title,
        isCurrentDevice = device.isCurrentDevice,
        userUuid = userUuid,
        onDisconnect = remember(onDisconnect, device) {
            {
                onDisconnect(device)
            }
        }
    )
    Divider()
}
