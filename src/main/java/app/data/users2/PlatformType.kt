package app.data.users2

/**
 * The device_platform codes the server sends for a device. Unknown is last, as the fallback.
 */
enum class PlatformType(val code: Int) {
    Phone(1),
    Tablet(2),
    Desktop(3),
    Unknown(0),
}
