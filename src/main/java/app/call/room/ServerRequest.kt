/*
 * Defines the request bodies sent to the room server. Each subclass fixes an RPC method name and
 * whether it is a notification, and maps its own fields to JSON keys. toEnvelope wraps a body with
 * its method and, unless it is a notification, a fresh id. Requests derived from TokenRequest
 * carry an auth token that setAuthToken overwrites after construction.
 */
package app.call.room

import java.util.UUID
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

sealed class ServerRequest(@Expose(serialize = false, deserialize = false) @SerializedName("method") private val method: String, @Expose(serialize = false, deserialize = false) @SerializedName("is_notification") private val isNotification: Boolean) {
    internal fun getMethod(): String =
        method

    /**
     * Each call draws a new random UUID, so wrapping the same request twice gives two different
     * ids. A notification always gets a null id.
     */
    internal fun toEnvelope(): RpcRequest<ServerRequest> {
        val id = if (isNotification) {
            null
        } else {
            UUID.randomUUID().toString()
        }

        return RpcRequest(this, method, id)
    }

    /**
     * Needs a reply and an auth token; the member key names the member to allow.
     */
    internal class AllowMemberRequest(@SerializedName("member") private val memberId: String) : TokenRequest("allow_member", "")
    /**
     * All authenticate variants share the method authenticate, expect a reply, and carry room,
     * call_id and room_password. display_name is fixed at null.
     */
    internal abstract class AuthenticateRequest(@SerializedName("room") private val room: String?, @SerializedName("call_id") private val callId: String?, @SerializedName("room_password") private val roomPassword: String?) : ServerRequest("authenticate", false) {
        @SerializedName("display_name")
        private val displayName: String? = null
    }

    internal class AuthenticateDeviceRequest constructor(
            room: String,
            callId: String,
            roomPassword: String?,
            @SerializedName("device") private val device: String,
            @SerializedName("device_token") private val deviceToken: String
    ) : AuthenticateRequest(room, callId, roomPassword)

    /**
     * The no-argument constructor passes null for room, call and password, and leaves username and
     * password uninitialised until the two-argument constructor assigns them.
     */
    internal class AuthenticateCredentialsRequest protected constructor() : AuthenticateRequest(null, null, null) {
        @SerializedName("username")
        private lateinit var username: String

        @SerializedName("password")
        private lateinit var password: String

        /** Signs the socket in as the user of these SIP credentials, in no room yet. */
        constructor(username: String, password: String) : this() {
            this.username = username
            this.password = password
        }
    }
    /**
     * The token is mutable: setAuthToken replaces, on the same instance, whatever value the
     * subclass passed to the constructor.
     */
    internal sealed class TokenRequest(method: String, @SerializedName("auth_token") private var authToken: String) : ServerRequest(method, false) {
        internal fun setAuthToken(authToken: String) {
            this.authToken = authToken
        }
    }

    /**
     * It is not a TokenRequest, so it sends no auth_token, and call_id may be null.
     */
    internal class ConvertToRoomRequest constructor(@SerializedName("invited") private val invitedMembers: List<String>, @SerializedName("call_id") private val callId: String?) : ServerRequest("convert_to_room", false)
    internal class CreateTempRoomRequest constructor(
            @SerializedName("call_id") private val callId: String?,
            @SerializedName("username") private val username: String,
            @SerializedName("password") private val password: String,
            @SerializedName("invited") private val invitedMembers: List<String>,
            @SerializedName("sdp") private val sdp: String?
    ) : ServerRequest("create_temp_room", false) {
        /**
         * Every temp room request sends audio_muted false and video_muted true, and callers cannot
         * change either.
         */
        @SerializedName("audio_muted")
        private val audioMuted = false

        @SerializedName("video_muted")
        private val videoMuted = true
    }

    /**
     * Objects carry no per-call data, so one instance serves every send, and toEnvelope still
     * gives it a fresh id each time.
     */
    internal object GetRoomMembersRequest : ServerRequest("get_room_members", false)

    internal object GetWaitingRoomMembersRequest : ServerRequest("get_waiting_room_members", false)

    internal class InviteExtenRequest(@SerializedName("extens") private val extensions: List<String>) : ServerRequest("invite_exten", false)

    /**
     * Carries the local SDP and the initial mute state, and needs the auth token.
     */
    internal class JoinRoomRequest(@SerializedName("sdp") private val sdp: String, @SerializedName("audio_muted") private val audioMuted: Boolean, @SerializedName("video_muted") private val videoMuted: Boolean) : TokenRequest("join_room", "")

    /**
     * Marked as a notification, so its envelope has no id.
     */
    internal object LeaveRoomRequest : ServerRequest("leave_room", true)
    internal object UnraiseHandRequest : ServerRequest("unraise_hand", true)

    internal object MuteAudioRequest : ServerRequest("mute_audio", true)
    /**
     * Admin actions on another member send that member's id under the member key and expect a
     * reply.
     */
    internal class MuteMemberAudioRequest(@SerializedName("member") private val memberId: String) : ServerRequest("mute_member_audio", false)

    internal class MuteMemberVideoRequest(@SerializedName("member") private val memberId: String) : ServerRequest("mute_member_video", false)

    internal object MuteVideoRequest : ServerRequest("mute_video", true)

    internal object RaiseHandRequest : ServerRequest("raise_hand", true)

    internal class RejectMemberRequest(@SerializedName("member") private val memberId: String) : TokenRequest("reject_member", "")

    internal class RemoveMemberRequest(@SerializedName("member") private val memberId: String) : ServerRequest("remove_member", false)

    /**
     * The reaction is always the thumbs-up emoji, and the class takes no arguments.
     */
    internal class SendReactionRequest : ServerRequest("send_reaction", true) {
        @SerializedName("reaction")
        private val reaction = "👍"
    }

    internal object StillWaitingRequest : ServerRequest("still_waiting", true)

    /**
     * Subscribes with an SDP and a list of MemberSubDetails under members, plus the auth token.
     */
    internal class SubscribeRoomRequest(@SerializedName("sdp") private val sdp: String, @SerializedName("members") private val members: List<MemberSubDetails>) : TokenRequest("subscribe_room", "")

    internal object UnmuteAudioRequest : ServerRequest("unmute_audio", true)

    internal class UnmuteMemberAudioRequest(@SerializedName("member") private val memberId: String) : ServerRequest("unmute_member_audio", false)

    internal class UnmuteMemberVideoRequest(@SerializedName("member") private val memberId: String) : ServerRequest("unmute_member_video", false)

    internal object UnmuteVideoRequest : ServerRequest("unmute_video", true)
}
