package app.call.audio

/**
 * Where call audio plays. The call screen picks each device's icon by ordinal, in this order.
 */
enum class AudioDevice {
    BLUETOOTH,
    PHONE,
    SPEAKER,
    WIRED_HEADSET,
    NONE,
}
