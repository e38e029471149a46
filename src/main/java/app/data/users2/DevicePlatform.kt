package app.data.users2

/**
 * What a linked device is shown as. LinkDeviceScreenKt2's DeviceItem picks its picture and words by
 * the constants' order: phone, tablet, desktop, other. DeviceInfo.getPlatform reports a tablet as Phone.
 */
enum class DevicePlatform {
    Phone,
    Tablet,
    Desktop,
    Unknown,
}
