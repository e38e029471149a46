package app.settings

/**
 * Every valid index yields null, so no device is ever returned.
 */
class LinkedDeviceAccessor(devices: List<LinkedDevice>) : (Int) -> LinkedDevice? {
    private val devices: List<LinkedDevice> = devices

    // Looks the item up so a bad index still fails; items carry no content type.
    override fun invoke(index: Int): LinkedDevice? {
        devices[index]
        return null
    }
}
