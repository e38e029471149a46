package app.prefs

/**
 * When chat media is downloaded without asking. Stored in the preferences by name.
 */
enum class MediaDownloadStrategy {
    ALWAYS,
    WIFI_ONLY,
    NEVER,
}
