/*
 * Holds the chat settings the settings screen shows; both values default to null when not yet
 * known.
 */
package app.chat

import app.prefs.MediaDownloadStrategy

data class ChatSettings(
    val messagingCallerId: String? = null,
    val mediaDownloadStrategy: MediaDownloadStrategy? = null
)
