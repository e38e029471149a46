/*
 * Holds immutable per-member mute flags, admin status and timestamps. Its derived values are
 * computed once at construction; a joinedAt left at its default takes the construction time.
 */
package app.call.room

import java.time.Instant

data class MemberMetaData(
    val audioMuted: Boolean = false,
    val audioMutedByAdmin: Boolean = false,
    val videoMuted: Boolean = false,
    val videoMutedByAdmin: Boolean = false,
    val isAdmin: Boolean = false,
    val handRaisedAt: Instant? = null,
    val lastSpeakerAt: Instant? = null,
    val joinedAt: Instant = Instant.now(),
    val screenSharing: Boolean = false,
) {
    val hasHandRaised: Boolean = handRaisedAt != null
    val audioAllowed: Boolean = !audioMuted && !audioMutedByAdmin
    val videoAllowed: Boolean = !videoMuted && !videoMutedByAdmin

    /**
     * The member has been the room's active speaker (room_active_speaker).
     */
    val isSpeaker: Boolean = lastSpeakerAt != null

    /**
     * joinedAt is never null, so the list is never empty and maxOf cannot throw. Example: joined
     * at 10:00, speaker at 10:05 and no hand raised gives 10:05.
     */
    val lastActiveAt: Instant = listOfNotNull(handRaisedAt, lastSpeakerAt, joinedAt).maxOf { d: Instant -> d }
}
