package app.ui.activation

import app.data.users2.UserAccount

/**
 * Looks up the device at the given index and supplies no value for it
 */
class DeviceIndexIgnorer(private val devices: List<UserAccount>) : (Int) -> Any? {

    override fun invoke(id: Int): Any? {
        // The lookup still throws for an out-of-range index even though the result is always null.
        devices[id]
        return null
    }
}
