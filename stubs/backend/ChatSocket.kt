// Stand-in replacement of the company's backend for this machine (see Store.kt): the chat and
// presence JSON-RPC websocket at ws://127.0.0.1:8085/chat, and the chat work the REST calls share
// with it. Requests (with "id") get a response with the same id; notifications carry no id.
//   authenticate {username, device, user_status_only, device_token} -> {token, user}
//   send_message {auth_token, to, to_type, content, reply_to} -> Message2; notify_message to the others
//   notify_message_status {auth_token, report {user, to, to_type, status}} -> {}; relayed as
//       notify_message_status {user, to, to_type, status} (typing) to the other members of the chat
//   subscribe_user_status {auth_token, user: "name,name"} -> [AgentEntry]; later changes come as
//       notify_user_status AgentEntry (names are SIP user names, or "<slot>@parking")
// Sent by the server: notify_message, notify_message_status (delivered / read / read_all receipts),
// notify_message_reaction, notify_user_status, channel_join, channel_leave, channel_delete.
// A chat notification for a user with no chat socket open goes to that user's devices as a push
// {type: "chat", uuid, data} (BackendServer.pushesFor).
package stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.time.Instant

internal class ChatSocket(private val server: BackendServer) {
    private val store get() = server.store
    private val shapes get() = server.shapes
    val sessions = mutableListOf<Session>()

    inner class Session : WebSocketListener() {
        var socket: WebSocket? = null
        var user: User? = null
        var token: String? = null
        var statusOnly = false
        val watched = mutableSetOf<String>()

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

        private fun gone() {
            synchronized(store.lock) {
                if (sessions.remove(this)) user?.let { presenceChanged(it) }
            }
        }

        fun send(json: JsonObject) {
            socket?.send(gson.toJson(json))
        }
    }

    fun newSession(): WebSocketListener = Session()

    fun isAppOpen(u: User) = sessions.any { it.user === u }

    private fun receive(session: Session, text: String) {
        val request = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            return
        }
        val id = request.str("id")
        val params = request.objAt("params") ?: JsonObject()
        val result: JsonElement = try {
            when (request.str("method")) {
                "authenticate" -> authenticate(session, params)
                "send_message" -> {
                    val from = authorized(session, params)
                    val message = post(from, params.str("to_type") ?: "user", params.str("to") ?: throw HttpError(400, "No 'to'"),
                        params.str("content") ?: "", params.str("reply_to"), emptyList(), session)
                    shapes.message(message)
                }
                "notify_message_status" -> {
                    val from = authorized(session, params)
                    val report = params.objAt("report") ?: params
                    relayStatus(from, report, session)
                    JsonObject()
                }
                "subscribe_user_status" -> {
                    authorized(session, params)
                    val names = (params.str("user") ?: "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    session.watched += names
                    el(names.mapNotNull { agentEntry(it) })
                }
                else -> throw HttpError(404, "Unknown method '${request.str("method")}'")
            }
        } catch (e: HttpError) {
            if (id != null) session.send(obj("id" to id, "jsonrpc" to "2.0", "error" to obj("code" to e.code, "message" to e.message)))
            return
        }
        if (id != null) session.send(obj("id" to id, "jsonrpc" to "2.0", "result" to result))
    }

    private fun authenticate(session: Session, params: JsonObject): JsonElement {
        val device = store.deviceByToken(params.str("device_token")) ?: throw HttpError(401, "Unknown device")
        val name = params.str("username")
        val linked = device.users.mapNotNull { store.users[it] }
        val user = (if (name == null) linked.singleOrNull() else linked.firstOrNull { it.sipName.equals(name, true) || it.uuid == name })
            ?: throw HttpError(401, "User not signed in on this device")
        session.user = user
        session.statusOnly = params.bool("user_status_only") == true
        session.token = newId()
        presenceChanged(user)
        return obj("token" to session.token, "user" to user.uuid)
    }

    private fun authorized(session: Session, params: JsonObject): User {
        val user = session.user ?: throw HttpError(401, "Not authenticated")
        if (params.str("auth_token") != session.token) throw HttpError(401, "Bad auth token")
        return user
    }

    // ---- chats ----

    /** Everyone who takes part in the chat of this message. */
    fun participants(toType: String, to: String, from: String?): Set<String> = when (toType) {
        "user" -> setOfNotNull(from, to)
        "channel" -> store.channels[to]?.members?.keys?.toSet() ?: emptySet()
        "integration" -> setOfNotNull(store.integrations[to]?.owner)
        "thread" -> store.messages[to]?.let { participants(it.toType, it.to, it.from) } ?: emptySet()
        else -> emptySet()
    }

    fun participants(m: ChatMsg) = participants(m.toType, m.to, m.from)

    /** The id under which the viewer files this message's chat: the other user for a direct chat. */
    fun chatIdFor(m: ChatMsg, viewer: String): String = if (m.toType == "user") (if (m.from == viewer) m.to else m.from) else m.to

    fun inChat(m: ChatMsg, chatType: String, chatId: String, viewer: String): Boolean =
        m.toType == chatType && chatIdFor(m, viewer) == chatId && viewer in participants(m)

    fun canChat(from: User, to: User) = from.tenant === to.tenant || to.uuid in from.friends

    fun post(from: User, toType: String, to: String, content: String, replyTo: String?, files: List<ChatFile>, except: Session?): ChatMsg {
        if (!from.chatEnabled) throw HttpError(403, "Chat is not enabled for this user")
        when (toType) {
            "user" -> {
                val target = store.users[to] ?: throw HttpError(404, "No such user")
                if (!canChat(from, target)) throw HttpError(403, "Not a contact")
            }
            "channel" -> if (from.uuid !in (store.channels[to] ?: throw HttpError(404, "No such channel")).members) throw HttpError(403, "Not a member")
            "integration" -> if (store.integrations[to]?.owner != from.uuid) throw HttpError(404, "No such conversation")
            "thread" -> if (from.uuid !in participants(toType, to, null)) throw HttpError(404, "No such thread")
            else -> throw HttpError(400, "Unknown to_type '$toType'")
        }
        val message = ChatMsg(newId(), from.uuid, toType, to, content, Instant.now())
        message.replyTo = replyTo
        message.files = files
        files.forEach { store.chatFiles[it.uuid] = it }
        store.messages[message.uuid] = message
        if (toType == "thread") store.messages[to]?.let { parent ->
            parent.threadCount++
            parent.threadMembers += from.uuid
        }
        if (toType == "integration") store.smsOutbox += store.integrations[to]!!.number to content
        store.channels[to]?.updatedAt = message.time
        deliver(participants(message), "notify_message", shapes.incoming(message), except)
        return message
    }

    /** Sends a notification to the chat sockets of these users, or as a push to their devices. */
    fun deliver(users: Collection<String>, method: String, params: JsonObject, except: Session? = null, push: Boolean = true) {
        val notification = obj("jsonrpc" to "2.0", "method" to method, "params" to params)
        for (uuid in users.toSet()) {
            val open = sessions.filter { it.user?.uuid == uuid && !it.statusOnly }
            open.filter { it !== except }.forEach { it.send(notification) }
            if (open.isEmpty() && push) store.userByUuid(uuid)?.let {
                store.push(it, mapOf("type" to "chat", "uuid" to uuid, "data" to gson.toJson(notification)))
            }
        }
    }

    private fun relayStatus(from: User, report: JsonObject, except: Session) {
        val toType = report.str("to_type") ?: throw HttpError(400, "No 'to_type'")
        val to = report.str("to") ?: throw HttpError(400, "No 'to'")
        val status = report.str("status") ?: throw HttpError(400, "No 'status'")
        val others = participants(toType, to, from.uuid) - from.uuid
        if (from.uuid !in participants(toType, to, from.uuid)) throw HttpError(403, "Not in this chat")
        deliver(others, "notify_message_status", obj("user" to from.uuid, "to" to to, "to_type" to toType, "status" to status), except, push = false)
    }

    fun messagesOf(viewer: User, chatType: String, chatId: String): List<ChatMsg> {
        when (chatType) {
            "user" -> store.users[chatId] ?: throw HttpError(404, "No such user")
            "channel" -> {
                val channel = store.channels[chatId] ?: throw HttpError(404, "No such channel")
                if (channel.isPrivate && viewer.uuid !in channel.members) throw HttpError(404, "No such channel")
            }
            "integration" -> if (store.integrations[chatId]?.owner != viewer.uuid) throw HttpError(404, "No such conversation")
            "thread" -> if (viewer.uuid !in participants("thread", chatId, null)) throw HttpError(404, "No such thread")
            else -> throw HttpError(404, "Unknown chat type")
        }
        return store.messages.values.filter { m ->
            if (chatType == "channel") m.toType == "channel" && m.to == chatId else inChat(m, chatType, chatId, viewer.uuid)
        }
    }

    private fun readKey(viewer: String, chatType: String, chatId: String) = "$viewer|$chatType|$chatId"

    fun markRead(viewer: User, chatType: String, chatId: String, until: Instant) {
        val list = messagesOf(viewer, chatType, chatId).filter { it.from != viewer.uuid && !it.time.isAfter(until) }
        store.readUntil[readKey(viewer.uuid, chatType, chatId)] = until
        val now = Instant.now()
        for (m in list) {
            m.read.putIfAbsent(viewer.uuid, now)
            m.delivered.putIfAbsent(viewer.uuid, now)
        }
        // Each sender learns up to which of its messages the reader has read.
        for ((sender, sent) in list.groupBy { it.from }) {
            val last = sent.maxByOrNull { it.time }!!
            deliver(listOf(sender), "notify_message_status",
                obj("message" to last.uuid, "user" to viewer.uuid, "to" to last.to, "to_type" to last.toType, "status" to "read_all"))
        }
    }

    fun markDelivered(viewer: User, ids: List<String>) {
        val now = Instant.now()
        for (id in ids) {
            val m = store.messages[id] ?: continue
            if (viewer.uuid !in participants(m) || m.from == viewer.uuid) continue
            if (m.delivered.putIfAbsent(viewer.uuid, now) == null) {
                deliver(listOf(m.from), "notify_message_status",
                    obj("message" to m.uuid, "user" to viewer.uuid, "to" to m.to, "to_type" to m.toType, "status" to "delivered"))
            }
        }
    }

    fun reactionsChanged(m: ChatMsg) {
        deliver(participants(m), "notify_message_reaction",
            obj("message" to m.uuid, "to" to m.to, "to_type" to m.toType, "reactions" to m.reactions.map { shapes.reaction(it) }), push = false)
    }

    fun unreadCount(viewer: User, chatType: String, chatId: String, list: List<ChatMsg>): Int {
        val until = store.readUntil[readKey(viewer.uuid, chatType, chatId)] ?: Instant.EPOCH
        return list.count { it.from != viewer.uuid && it.deletedAt == null && it.time.isAfter(until) }
    }

    /** app.chat3.Conversation list of the viewer, newest first. */
    fun conversations(viewer: User, types: Set<String>, limit: Int, offset: Int): List<JsonObject> {
        val result = mutableListOf<Pair<Instant, JsonObject>>()
        fun add(type: String, id: String, name: String?, extra: List<Pair<String, Any?>>, muted: Boolean, since: Instant) {
            if (types.isNotEmpty() && type !in types) return
            val list = if (type == "channel") store.messages.values.filter { it.toType == "channel" && it.to == id }
            else store.messages.values.filter { inChat(it, type, id, viewer.uuid) }
            val last = list.filter { it.deletedAt == null }.maxByOrNull { it.time }
            val updated = maxOf(last?.updatedAt ?: since, since)
            result += updated to obj(
                "uuid" to id, "type" to type, "display_name" to name,
                "last_message_uuid" to last?.uuid, "last_message" to last?.content,
                "last_message_at" to last?.time, "last_message_from" to last?.from,
                "chat_updated_at" to updated,
                "unread_count" to unreadCount(viewer, type, id, list),
                "user_deleted" to (type == "user" && store.users[id] == null),
                "muted" to muted, *extra.toTypedArray(),
                // A chat is archived by the viewer's global setting of item type 9 naming it (what
                // ChatRepository.setChatNotifications stores).
                "is_archived" to viewer.globalSettings.any { it.str("item_type") == "9" && it.str("data_uuid") == id },
            )
        }
        val partners = store.messages.values.filter { it.toType == "user" && viewer.uuid in participants(it) }.map { chatIdFor(it, viewer.uuid) }.toSet()
        for (p in partners) {
            val other = store.users[p]
            add("user", p, other?.displayName, emptyList(), p in viewer.chatMutedUsers, Instant.EPOCH)
        }
        for (c in store.channels.values.filter { viewer.uuid in it.members }) {
            add("channel", c.uuid, c.name, listOf("channel" to shapes.room(c, viewer.uuid)), viewer.uuid in c.mutedBy, c.members[viewer.uuid]!!.joinedAt)
        }
        for (i in store.integrations.values.filter { it.owner == viewer.uuid }) {
            add("integration", i.uuid, i.displayName ?: i.number, listOf("integration" to shapes.integration(i)), false, Instant.EPOCH)
        }
        return result.sortedByDescending { it.first }.map { it.second }.drop(offset).take(limit)
    }

    // ---- presence ----

    fun presenceStatus(u: User): String = server.sip.callState(u)
        ?: if (u.globalDnd) "dnd" else if (store.devicesOf(u).isNotEmpty()) "available" else "offline"

    fun agentEntry(name: String): JsonObject? {
        if (name.endsWith("@parking")) {
            val number = name.substringBefore("@").toIntOrNull() ?: return null
            return store.parkingSlots.firstOrNull { it.slotNumber == number }?.let { shapes.parkingPresence(it) }
        }
        val u = store.userBySipName(name) ?: return null
        return shapes.presence(u, presenceStatus(u), isAppOpen(u), millis = false)
    }

    /** Tells every socket watching this user its new presence. */
    fun presenceChanged(u: User) {
        u.presenceAt = Instant.now()
        notifyWatchers(u.sipName)
    }

    fun notifyWatchers(name: String) {
        val entry = agentEntry(name) ?: return
        val notification = obj("jsonrpc" to "2.0", "method" to "notify_user_status", "params" to entry)
        sessions.filter { s -> s.watched.any { it.equals(name, true) } }.forEach { it.send(notification) }
    }
}
