/*
 * Holds the chat settings: just the media download strategy.
 */
package app.prefs

data class ChatPreferences(
    val mediaDownloadStrategy: MediaDownloadStrategy
)
