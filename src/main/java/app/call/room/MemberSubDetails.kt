package app.call.room

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each annotation names the wire key. Only video_mid may be absent.
 */
data class MemberSubDetails(
    @c_2("id") private val memberId: String,
    @c_2("video_mid") private val videoMid: String?,
    @c_2("width") private val videoWidth: Int,
    @c_2("height") private val videoHeight: Int,
) {
    /**
     * One subscription line of subscribe_room: the size wanted of a member's video on a mid.
     */
    constructor(width: Int, height: Int, memberId: String, mid: String?) : this(memberId, mid, width, height)
}
