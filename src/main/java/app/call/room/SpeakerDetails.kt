/*
 * The room's last speaker and whether anyone is speaking now.
 */
package app.call.room

data class SpeakerDetails(
    val lastSpeaker: String? = null,
    val hasActiveSpeaker: Boolean = false
)
