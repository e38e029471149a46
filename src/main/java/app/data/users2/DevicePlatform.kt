package app.data.users2

/**
 * What a linked device is shown as: phones and tablets are both Phone.
 */
enum class DevicePlatform {
    Phone,
    Desktop,
    Unknown,
}
