/*
 * Gives Gson the shapes of the server's replies: a login token, a room id, a room id with SDP, a
 * join result with members, and a bare SDP. A field keeps its default, null or false, when the
 * reply lacks its key.
 */
package app.call.room

import com.google.gson.annotations.SerializedName

sealed class RoomResponse {
    /**
     * Gson fills userUuid and id along with authToken, but only the token is readable from
     * outside.
     */
    internal class LoginResponse : RoomResponse() {
        @SerializedName("auth_token")
        private var authToken: String? = null

        @SerializedName("user")
        private var userUuid: String? = null

        @SerializedName("id")
        private var id: String? = null

        internal fun getAuthToken(): String? =
            authToken
    }

    internal class RoomIdResponse : RoomResponse() {
        @SerializedName("room_id")
        private var roomId: String? = null

        fun getRoomId(): String? =
            roomId
    }

    /**
     * Unlike RoomIdResponse, it also reads the sdp key.
     */
    internal class RoomSdpResponse : RoomResponse() {
        @SerializedName("room_id")
        private var roomId: String? = null

        @SerializedName("sdp")
        private var sdp: String? = null
        fun getRoomId(): String? =
            roomId

        fun getSdp(): String? =
            sdp
    }

    /**
     * isAdmin stays false unless the reply sets is_admin. members is null, not empty, when the key
     * is absent.
     */
    internal class JoinRoomResponse : RoomResponse() {
        @SerializedName("is_admin")
        private var isAdmin = false

        @SerializedName("members")
        private var members: List<RoomMember>? = null

        @SerializedName("sdp")
        private var sdp: String? = null

        fun getMembers(): List<RoomMember>? =
            members

        fun getSdp(): String? =
            sdp

        fun isAdmin(): Boolean =
            isAdmin
    }

    internal class SdpResponse : RoomResponse() {
        @SerializedName("sdp")
        private var sdp: String? = null
        fun getSdp(): String? =
            sdp
    }
}
