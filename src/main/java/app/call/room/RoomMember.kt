/*
 * Maps one member entry of a server reply. Gson fills the private fields by their JSON keys, and
 * callers read them only through the getters.
 */
package app.call.room

import com.google.gson.annotations.SerializedName

/**
 * As a data class it bases equality and hashCode on all nine fields, so two entries that differ
 * only in handRaised are unequal.
 */
data class RoomMember internal constructor(
        @SerializedName("id") private var id: String,
        @SerializedName("user") private var userUuid: String?,
        @SerializedName("name") private var name: String,
        @SerializedName("is_admin") private var isAdmin: Boolean,
        @SerializedName("audio_muted") private var audioMuted: Boolean,
        @SerializedName("video_muted") private var videoMuted: Boolean,
        @SerializedName("audio_muted_by_admin") private var audioMutedByAdmin: Boolean,
        @SerializedName("video_muted_by_admin") private var videoMutedByAdmin: Boolean,
        @SerializedName("hand_raised") private var handRaised: Boolean
) {
    fun getId(): String =
        id

    fun getName(): String =
        name

    fun getUserUuid(): String? =
        userUuid

    fun isAdmin(): Boolean =
        isAdmin

    fun isAudioMuted(): Boolean =
        audioMuted

    fun isVideoMuted(): Boolean =
        videoMuted

    /**
     * The mute flags set by an admin are kept apart from the member's own audio_muted and
     * video_muted.
     */
    fun isAudioMutedByAdmin(): Boolean =
        audioMutedByAdmin

    fun isVideoMutedByAdmin(): Boolean =
        videoMutedByAdmin

    fun isHandRaised(): Boolean =
        handRaised
}
