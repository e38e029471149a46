package app.ui.activation

import app.data.users2.UserAccount

/**
 * Supplies the IDs for the given devices passed
 */
class DeviceNameSelector(private val devices: List<UserAccount>) : (Int) -> String {

    override fun invoke(id: Int): String {
        // Find the device at the given index
        val device = devices[id]
        // Get the id of the device
        return device.uuid
    }
}
