/*
 * A Gson payload that maps the wire keys member and audio_level to a member id and level.
 */
package app.call.room

import com.google.gson.annotations.SerializedName as c_2

data class NotifyMemberAudio(
    @c_2("member") var memberId: String,
    @c_2("audio_level") var audioLevel: Int,
)
