// Stand-in replacement of the company's backend for this machine (see Store.kt): the meeting and
// conference JSON-RPC websocket at ws://127.0.0.1:8085/meet (app/call/room/RoomWebSocket.kt,
// MeetingRoomConnection.kt, app/conference/ConferenceConnection.kt). One socket is one member.
//   authenticate {room, call_id, room_password, device, device_token} or {username, password}
//       -> {auth_token, user, id}; members who must wait get {user, id} without a token and the
//       room's admins get member_waiting; errors 401 (password), 403 (not allowed), 404 (no room)
//   join_room {auth_token, sdp, audio_muted, video_muted} -> {is_admin, members, sdp}; others get member_join_room
//   subscribe_room -> {sdp}; get_room_members -> [member]; get_waiting_room_members -> [waiting]
//   leave_room, mute/unmute_audio/video, raise/unraise_hand, send_reaction: relayed to the room as
//       member_leave_room, member_mute_audio ..., member_raise_hand ..., member_send_reaction {member ...}
//   mute/unmute_member_audio/video, remove_member, allow_member, reject_member (admins only)
//   create_temp_room, convert_to_room, invite_exten: a temporary room whose invitees get a SIP INVITE
//       carrying room_id and room_auth_token (see SipSocket.inviteToRoom); the creator or converter is a member
//       at once, and its later join_room lists it among the members
// There is no media server: every SDP answer declines the offered media (port 0, a=inactive).
package stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class MeetSocket(private val server: BackendServer) {
    private val store get() = server.store
    val sessions = mutableListOf<Session>()
    /** Tokens that let an invited user into a room without its password (SIP room_auth_token). */
    val roomTokens = mutableMapOf<String, String>()

    inner class Session : WebSocketListener() {
        var socket: WebSocket? = null
        var user: User? = null
        var room: MeetRoom? = null
        var memberId = newId()
        var name = "Guest"
        var token: String? = null
        var state = "new"
        var isAdmin = false
        var audioMuted = false
        var videoMuted = false
        var audioByAdmin = false
        var videoByAdmin = false
        var handRaised = false

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            synchronized(store.lock) { sessions += this }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(store.lock) { receive(this, text) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()

        private fun gone() = synchronized(store.lock) {
            if (sessions.remove(this)) leave(this, byAdmin = false)
        }

        fun send(json: JsonObject) {
            socket?.send(gson.toJson(json))
        }

        fun member(): JsonObject = obj(
            "id" to memberId, "user" to user?.uuid, "name" to name, "is_admin" to isAdmin,
            "audio_muted" to audioMuted, "video_muted" to videoMuted,
            "audio_muted_by_admin" to audioByAdmin, "video_muted_by_admin" to videoByAdmin, "hand_raised" to handRaised,
        )

        fun waiting(): JsonObject = obj("member" to memberId, "name" to name, "user" to user?.uuid)
    }

    fun newSession(): WebSocketListener = Session()

    private fun joined(room: MeetRoom?) = sessions.filter { it.room === room && it.state == "joined" }

    private fun notify(to: Collection<Session>, method: String, params: JsonObject) {
        val n = obj("jsonrpc" to "2.0", "method" to method, "params" to params)
        to.forEach { it.send(n) }
    }

    private fun receive(s: Session, text: String) {
        val request = try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { return }
        val id = request.str("id")
        val params = request.objAt("params") ?: JsonObject()
        val result: JsonElement = try {
            handle(s, request.str("method") ?: "", params)
        } catch (e: HttpError) {
            if (id != null) s.send(obj("id" to id, "jsonrpc" to "2.0", "error" to obj("code" to e.code, "message" to e.message)))
            return
        }
        if (id != null) s.send(obj("id" to id, "jsonrpc" to "2.0", "result" to result))
    }

    private fun handle(s: Session, method: String, p: JsonObject): JsonElement {
        when (method) {
            "authenticate" -> return authenticate(s, p)
            "create_temp_room" -> return createTempRoom(s, p)
        }
        if (s.user == null && s.room == null) throw HttpError(401, "Not authenticated")
        if (method == "convert_to_room") return convertToRoom(s, p)
        val room = s.room ?: throw HttpError(404, "Not in a room")
        val self = obj("member" to s.memberId, "by_admin" to false)
        if (s.state != "joined" && method !in listOf("still_waiting", "join_room", "leave_room")) throw HttpError(403, "Not in the room")
        when (method) {
            "still_waiting" -> {}
            "join_room" -> {
                if (s.token == null || p.str("auth_token") != s.token) throw HttpError(401, "Not allowed in yet")
                s.audioMuted = (p.bool("audio_muted") ?: false) || (room.muteOnEntry && !s.isAdmin)
                s.videoMuted = p.bool("video_muted") ?: false
                // A member already in the room (convert_to_room put the call's owner there) is listed with the others.
                val members = joined(room)
                val others = members.filter { it !== s }
                s.state = "joined"
                notify(others, "member_join_room", s.member())
                return obj("is_admin" to s.isAdmin, "members" to members.map { it.member() }, "sdp" to declinedAnswer(p.str("sdp")))
            }
            "subscribe_room" -> return obj("sdp" to declinedAnswer(p.str("sdp")))
            "get_room_members" -> return el(joined(room).map { it.member() })
            "get_waiting_room_members" -> {
                admin(s)
                return el(sessions.filter { it.room === room && it.state == "waiting" }.map { it.waiting() })
            }
            "leave_room" -> leave(s, byAdmin = false)
            "mute_audio", "unmute_audio" -> {
                s.audioMuted = method == "mute_audio"
                notify(joined(room), "member_$method", self)
            }
            "mute_video", "unmute_video" -> {
                s.videoMuted = method == "mute_video"
                notify(joined(room), "member_$method", self)
            }
            "raise_hand", "unraise_hand" -> {
                s.handRaised = method == "raise_hand"
                notify(joined(room), "member_$method", self)
            }
            "send_reaction" -> notify(joined(room), "member_send_reaction", obj("member" to s.memberId, "reaction" to (p.str("reaction") ?: "")))
            "mute_member_audio", "unmute_member_audio", "mute_member_video", "unmute_member_video" -> {
                admin(s)
                if (!room.allowMuting) throw HttpError(403, "Muting is not allowed in this room")
                val target = target(room, p)
                val mute = method.startsWith("mute")
                if (method.endsWith("audio")) target.audioByAdmin = mute else target.videoByAdmin = mute
                notify(joined(room), "member_${method.replace("_member", "")}", obj("member" to target.memberId, "by_admin" to true))
            }
            "remove_member" -> {
                admin(s)
                val target = target(room, p)
                notify(joined(room), "member_leave_room", obj("member" to target.memberId, "by_admin" to true))
                target.state = "left"
            }
            "allow_member", "reject_member" -> {
                admin(s)
                val target = sessions.firstOrNull { it.room === room && it.state == "waiting" && it.memberId == p.str("member") }
                    ?: throw HttpError(404, "No such waiting member")
                val admins = joined(room).filter { it.isAdmin }
                if (method == "allow_member") {
                    target.state = "allowed"
                    target.token = newId()
                    target.send(obj("jsonrpc" to "2.0", "method" to "member_allowed", "params" to obj("auth_token" to target.token)))
                    notify(admins, "member_waiting_allowed", obj("member" to target.memberId, "by_admin" to true))
                } else {
                    target.state = "rejected"
                    target.send(obj("jsonrpc" to "2.0", "method" to "member_rejected", "params" to obj("member" to target.memberId, "by_admin" to true)))
                    notify(admins, "member_waiting_rejected", obj("member" to target.memberId, "by_admin" to true))
                }
            }
            "invite_exten" -> {
                val from = s.user ?: throw HttpError(403, "Guests cannot invite")
                for (ext in p.arr("extens")) server.sip.inviteToRoom(from, ext.asString, room, roomToken(room))
            }
            else -> throw HttpError(404, "Unknown method '$method'")
        }
        return JsonObject()
    }

    private fun admin(s: Session) {
        if (!s.isAdmin) throw HttpError(403, "Only the room's admins may do this")
    }

    private fun target(room: MeetRoom, p: JsonObject): Session =
        joined(room).firstOrNull { it.memberId == p.str("member") } ?: throw HttpError(404, "No such member")

    private fun roomToken(room: MeetRoom): String =
        roomTokens.entries.firstOrNull { it.value == room.uuid }?.key ?: newId().also { roomTokens[it] = room.uuid }

    private fun authenticate(s: Session, p: JsonObject): JsonElement {
        p.str("call_id")?.let { s.memberId = it }
        val credentials = p.str("username")?.let { name ->
            store.userBySipName(name)?.takeIf { it.sipPassword == p.str("password") } ?: throw HttpError(401, "Wrong username or password")
        }
        val roomKey = p.str("room")
        val room = roomKey?.let { server.rest.roomByKey(it) ?: throw HttpError(404, "No such room") }
        val device = store.deviceByToken(p.str("device_token"))
        val linked = device?.users?.mapNotNull { store.users[it] } ?: emptyList()
        val user = credentials ?: linked.firstOrNull { room != null && it.tenant === room.tenant } ?: linked.firstOrNull()
        if (p.str("device_token") != null && device == null && room == null) throw HttpError(401, "Unknown device")
        s.user = user
        s.name = p.str("display_name") ?: user?.displayName ?: "Guest"
        if (room == null) {
            if (user == null) throw HttpError(401, "Not authenticated")
            s.token = newId()
            return obj("auth_token" to s.token, "user" to user.uuid, "id" to s.memberId)
        }
        val admin = room.isAdmin(user?.uuid)
        val invitedByToken = roomTokens[p.str("room_password")] == room.uuid
        val member = room.isInvited(user?.uuid) || invitedByToken
        if (!member && !room.isOpen && (user == null || user.tenant !== room.tenant)) throw HttpError(403, "This room is not open to you")
        if (!admin && !invitedByToken && (room.forcePassword || room.password != null) && p.str("room_password") != room.password) {
            throw HttpError(401, "Wrong room password")
        }
        s.room = room
        s.isAdmin = admin
        if (!admin && !member && (room.forceWaitingRoom || !room.isOpen)) {
            s.state = "waiting"
            notify(joined(room).filter { it.isAdmin }, "member_waiting", s.waiting())
            return obj("user" to user?.uuid, "id" to s.memberId)
        }
        s.state = "allowed"
        s.token = newId()
        return obj("auth_token" to s.token, "user" to user?.uuid, "id" to s.memberId)
    }

    private fun leave(s: Session, byAdmin: Boolean) {
        val room = s.room ?: return
        if (s.state == "joined") notify(joined(room).filter { it !== s }, "member_leave_room", obj("member" to s.memberId, "by_admin" to byAdmin))
        if (s.state == "waiting") notify(joined(room).filter { it.isAdmin }, "member_leave_waiting_room", obj("member" to s.memberId, "by_admin" to false))
        s.state = "left"
        if (room.temporary && joined(room).isEmpty()) {
            store.rooms.remove(room.uuid)
            roomTokens.values.removeAll { it == room.uuid }
        }
    }

    private fun tempRoom(owner: User, invited: List<User>): MeetRoom {
        val room = MeetRoom(newId(), owner.tenant, owner.uuid)
        room.temporary = true
        room.name = "Conference of ${owner.displayName}"
        room.members = listOf(obj("user_id" to owner.uuid, "user_name" to owner.displayName, "admin" to true)) +
            invited.map { obj("user_id" to it.uuid, "user_name" to it.displayName, "admin" to false) }
        store.rooms[room.uuid] = room
        return room
    }

    private fun createTempRoom(s: Session, p: JsonObject): JsonElement {
        val owner = store.userBySipName(p.str("username"))?.takeIf { it.sipPassword == p.str("password") } ?: throw HttpError(401, "Wrong username or password")
        val extensions = p.arr("invited").map { it.asString }
        val room = tempRoom(owner, extensions.mapNotNull { store.userByExtension(owner.tenant, it) ?: store.userBySipName(it) })
        p.str("call_id")?.let { s.memberId = it }
        s.user = owner
        s.name = owner.displayName
        s.room = room
        s.isAdmin = true
        s.token = newId()
        s.audioMuted = p.bool("audio_muted") ?: false
        s.videoMuted = p.bool("video_muted") ?: true
        s.state = "joined"
        for (ext in extensions) server.sip.inviteToRoom(owner, ext, room, roomToken(room))
        return obj("room_id" to room.uuid, "sdp" to declinedAnswer(p.str("sdp")))
    }

    private fun convertToRoom(s: Session, p: JsonObject): JsonElement {
        val owner = s.user ?: throw HttpError(403, "Guests cannot start a conference")
        val callId = p.str("call_id") ?: throw HttpError(400, "No call_id")
        val other = server.sip.otherParty(owner, callId) ?: throw HttpError(404, "No such call")
        val extensions = p.arr("invited").map { it.asString }
        val room = tempRoom(owner, listOf(other) + extensions.mapNotNull { store.userByExtension(owner.tenant, it) })
        s.room = room
        s.isAdmin = true
        // The token of the socket's authenticate answer joins the room (its media); the call's owner is in the room
        // from now on, as create_temp_room's creator is, and is answered as a member (get_room_members lists it).
        s.token = s.token ?: newId()
        s.state = "joined"
        server.sip.inviteToRoom(owner, other.sipName, room, roomToken(room))
        for (ext in extensions) server.sip.inviteToRoom(owner, ext, room, roomToken(room))
        return obj("room_id" to room.uuid)
    }

    /** The answer of a server without media: every offered m-line declined. */
    fun declinedAnswer(offer: String?): String? {
        if (offer.isNullOrBlank()) return null
        val out = StringBuilder("v=0\r\no=- ${System.currentTimeMillis()} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
        val lines = offer.lines().map { it.trimEnd('\r') }
        lines.forEachIndexed { i, line ->
            if (!line.startsWith("m=")) return@forEachIndexed
            val parts = line.removePrefix("m=").split(" ")
            out.append("m=${parts[0]} 0 ${parts.getOrElse(2) { "UDP/TLS/RTP/SAVPF" }} ${parts.drop(3).joinToString(" ")}".trimEnd()).append("\r\n")
            out.append("c=IN IP4 0.0.0.0\r\n")
            lines.drop(i + 1).takeWhile { !it.startsWith("m=") }.firstOrNull { it.startsWith("a=mid:") }?.let { out.append(it).append("\r\n") }
            out.append("a=inactive\r\n")
        }
        return out.toString()
    }
}
