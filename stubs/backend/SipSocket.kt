// Stand-in replacement of the company's backend for this machine (see Store.kt): the SIP proxy on the
// websocket ws://127.0.0.1:8085/sip. Messages are the app's JSON SIP messages (calls/sdp/SipMessage:
// method or code/status, cseq, request_uri, from, to, call_id, via, contact, body, device_token ...).
// The app opens one socket per call, so a dialog is kept by call_id and each socket joins the dialog
// with the first message it sends for it.
//   REGISTER from a signed-in device and user -> 200 OK; the socket then also gets INVITEs for that user
//   INVITE -> 100 Trying to the caller; the target (extension, SIP name, hunt group, <prefix><ext> of a
//     linked tenant) rings: the INVITE goes to its registered sockets and, as a push {type: "sip", data},
//     to its devices (BackendServer.pushesFor); 404 for an unknown target, 480 when nobody can take it
//   a callee's 180/183/200 go to the caller (the first 200 wins, the other legs get CANCEL); ACK, BYE,
//     re-INVITE and their answers go to the other party; CANCEL from the caller: 200 + 487 to the caller,
//     CANCEL to the callees; a decline (486/603/480) from every callee goes to the caller
//   REFER to a parking short code parks the other party (202 Accepted); REFER to a user transfers the other party:
//     the user rings as that party and takes the referrer's place when it answers (a refusal hangs the call up);
//     a REFER whose refer_to address carries "replaces" (the referrer's answered consultation call, as its dialog id
//     callId%3Bfrom-tag%3D..%3Bto-tag%3D..) completes an attended transfer: the party that stays takes the referrer's
//     place in that consultation (each side keeping its call id), and the referrer's consultation call gets BYE
//   INVITE to a parking short code picks up the call parked there: the caller takes the parker's place
//   no answer within ringSeconds -> 408 to the caller. Media (SDP) passes through untouched.
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal class SipSocket(private val server: BackendServer) {
    private val store get() = server.store
    val sessions = mutableListOf<Session>()
    val dialogs = linkedMapOf<String, Dialog>()
    /** Dialogs ended by a BYE whose answer may still come. */
    private val closing = linkedMapOf<String, Dialog>()
    /** Ended calls, oldest first: call id, caller, callee (or null), start, answered, end. */
    val history = mutableListOf<JsonObject>()
    var ringSeconds = 60L
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "sip-timer").apply { isDaemon = true } }

    inner class Session : WebSocketListener() {
        var socket: WebSocket? = null
        var device: Device? = null
        var registered: User? = null
        var registeredAt: Instant? = null
        var userAgent: String? = null
        /** The call id of the app's call on this socket, where it differs from the dialog's (a picked-up call). */
        var callAlias: String? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            userAgent = response.request.header("User-Agent")
            synchronized(store.lock) { sessions += this }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { return }
            synchronized(store.lock) { receive(this, message) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()

        private fun gone() = synchronized(store.lock) {
            if (sessions.remove(this)) (dialogs.values + closing.values).toList().filter { it.caller === this || this in it.legs.values }.forEach { lost(it, this) }
        }

        fun send(message: JsonObject) {
            val copy = message.deepCopy()
            copy.remove("device_token")
            callAlias?.let { copy.addProperty("call_id", it) }
            socket?.send(gson.toJson(copy))
        }
    }

    inner class Dialog(val callId: String, var caller: Session, var callerUser: User, val invite: JsonObject, val targets: List<User>) {
        /** The callee legs by user uuid: the socket that answered for that user. */
        val legs = linkedMapOf<String, Session>()
        val declined = mutableSetOf<String>()
        var answered: Session? = null
        var answeredUser: User? = null
        val started: Instant = Instant.now()
        var connectedAt: Instant? = null
        var timeout: ScheduledFuture<*>? = null
        var parkedIn: ParkingSlotState? = null
        /** The party that parked the other one; it has left the call. */
        var referrer: Session? = null
        /** A leg taking over the call from another device of the same user (call move). */
        var moving: Pair<User, Device>? = null
        /** The callee's media, from its answer. */
        var answerBody: String? = null
        /** The user a transfer rings, until it answers. */
        var transferTo: User? = null
    }

    fun newSession(): WebSocketListener = Session()

    /** "busy" while in an answered call, "ringing" while a call rings for the user. */
    fun callState(u: User): String? = when {
        dialogs.values.any { it.answered != null && (it.callerUser === u || it.answeredUser === u) } -> "busy"
        dialogs.values.any { it.answered == null && (it.callerUser === u || u in it.targets) } -> "ringing"
        else -> null
    }

    fun registrations(u: User) = sessions.filter { it.registered === u }.map { s ->
        obj("call_id" to s.hashCode().toString(16), "location_id" to s.device?.uuid, "username" to u.sipName,
            "registered_at" to iso(s.registeredAt), "expires" to "3600", "received" to "ws:${s.hashCode().toString(16)}",
            "contact" to "sip:${u.sipName}@127.0.0.1;transport=ws;ob=${s.hashCode().toString(16)}", "user_agent" to (s.userAgent ?: "app"))
    }

    fun signedOut(d: Device) {
        sessions.filter { it.device === d && it.registered?.uuid !in d.users }.forEach { it.registered = null }
    }

    // ---- messages ----

    private fun user(addr: JsonObject?): String? = addr?.objAt("address")?.str("user")

    private fun response(request: JsonObject, code: Int, status: String): JsonObject {
        val r = JsonObject()
        r.addProperty("device", "server")
        r.addProperty("use_websocket", true)
        r.addProperty("code", code)
        r.addProperty("status", status)
        for (key in listOf("from", "to", "via", "record_route", "call_id", "cseq", "contact")) request.get(key)?.let { r.add(key, it.deepCopy()) }
        return r
    }

    private fun request(method: String, dialog: Dialog, fromCaller: Boolean, seq: Int): JsonObject {
        val r = JsonObject()
        r.addProperty("device", "server")
        r.addProperty("use_websocket", true)
        r.addProperty("method", method)
        val from = dialog.invite.objAt("from")?.deepCopy()
        val to = dialog.invite.objAt("to")?.deepCopy()
        r.add("from", if (fromCaller) from else to)
        r.add("to", if (fromCaller) to else from)
        r.addProperty("call_id", dialog.callId)
        r.add("cseq", obj("seq" to seq, "method" to method))
        dialog.invite.get("contact")?.let { r.add("contact", it.deepCopy()) }
        return r
    }

    private fun seq(m: JsonObject) = m.objAt("cseq")?.get("seq")?.asInt ?: 1

    private fun receive(s: Session, m: JsonObject) {
        m.str("device_token")?.let { token -> store.deviceByToken(token)?.let { s.device = it } }
        val method = m.str("method")
        if (method == "REGISTER") return register(s, m)
        if (method == "OPTIONS") return s.send(response(m, 200, "OK"))
        val callId = m.str("call_id") ?: return
        val dialog = dialogs[callId]
        val closed = if (dialog == null) closing[callId] else null
        when {
            method == "INVITE" && dialog == null -> invite(s, m)
            closed != null && method == null && m.objAt("cseq")?.str("method") == "BYE" -> {
                closing.remove(callId)
                (if (s === closed.caller) closed.answered else closed.caller)?.takeIf { it !== closed.referrer }?.send(m)
            }
            dialog == null -> if (method != null && method != "ACK") s.send(response(m, 481, "Call Does Not Exist"))
            method == null -> answer(s, dialog, m)
            else -> inDialog(s, dialog, method, m)
        }
    }

    private fun register(s: Session, m: JsonObject) {
        val u = store.userBySipName(user(m.objAt("from")))
        if (u == null || s.device?.users?.contains(u.uuid) != true) {
            s.send(response(m, 403, "Forbidden"))
            return
        }
        s.registered = u
        s.registeredAt = Instant.now()
        s.send(response(m, 200, "OK"))
        server.chat.presenceChanged(u)
    }

    private fun invite(s: Session, m: JsonObject) {
        val caller = store.userBySipName(user(m.objAt("from")))
        if (caller == null || s.device?.users?.contains(caller.uuid) != true) {
            s.send(response(m, 403, "Forbidden"))
            return
        }
        val target = m.objAt("request_uri")?.str("user") ?: user(m.objAt("to")) ?: ""
        store.parkingSlots.firstOrNull { it.tenant === caller.tenant && it.shortCode == target }?.let { return pickUp(s, m, caller, it) }
        val targets = resolve(caller, target)
        if (targets == null) {
            s.send(response(m, 404, "Not Found"))
            return
        }
        val reachable = targets.filter { it !== caller && !it.globalDnd && (store.devicesOf(it).isNotEmpty() || sessions.any { s2 -> s2.registered === it }) }
        if (reachable.isEmpty()) {
            s.send(response(m, 480, "Temporarily Unavailable"))
            return
        }
        val dialog = Dialog(m.str("call_id")!!, s, caller, m, reachable)
        dialogs[dialog.callId] = dialog
        s.send(response(m, 100, "Trying"))
        for (u in reachable) ring(dialog, u, null)
        dialog.timeout = timer.schedule({
            synchronized(store.lock) {
                if (dialogs[dialog.callId] === dialog && dialog.answered == null) {
                    dialog.caller.send(response(dialog.invite, 408, "Request Timeout"))
                    cancelLegs(dialog, null, "no answer")
                    end(dialog)
                }
            }
        }, ringSeconds, TimeUnit.SECONDS)
        reachable.forEach { server.chat.presenceChanged(it) }
        server.chat.presenceChanged(caller)
    }

    /** The users a dialled number reaches, or null when it reaches nobody. */
    private fun resolve(caller: User, target: String): List<User>? {
        val tenant = caller.tenant
        store.huntGroups.firstOrNull { it.tenant === tenant && it.extension.toString() == target }?.let { g -> return g.members.mapNotNull { store.users[it] } }
        store.userByExtension(tenant, target)?.let { return listOf(it) }
        store.userBySipName(target)?.takeIf { it.tenant === tenant || it.tenant.uuid in tenant.linkedTenants }?.let { return listOf(it) }
        for (other in tenant.linkedTenants.mapNotNull { store.tenants[it] }) {
            val prefix = other.prefix.toString()
            if (target.startsWith(prefix)) store.userByExtension(other, target.removePrefix(prefix))?.let { return listOf(it) }
        }
        return null
    }

    /** The INVITE as the callee gets it, addressed to that user. */
    private fun forwarded(dialog: Dialog, u: User, replaces: String?): JsonObject {
        val f = dialog.invite.deepCopy()
        f.remove("device_token")
        val address = obj("user" to u.sipName, "host" to (f.objAt("request_uri")?.str("host") ?: "127.0.0.1"))
        f.add("request_uri", address.deepCopy())
        val to = f.objAt("to") ?: JsonObject().also { f.add("to", it) }
        to.add("address", address)
        to.addProperty("display_name", u.displayName)
        if (!f.has("contact")) f.add("contact", obj("address" to obj("user" to dialog.callerUser.sipName, "host" to "127.0.0.1")))
        f.add("remote_party_id", obj(
            "uri" to obj("user" to dialog.callerUser.extension.toString(), "host" to "127.0.0.1"),
            "display_name" to dialog.callerUser.displayName,
        ))
        f.addProperty("internal_call", dialog.callerUser.tenant === u.tenant)
        if (replaces != null) f.addProperty("transfer_target", replaces)
        return f
    }

    private fun ring(dialog: Dialog, u: User, onlyDevice: Device?, invite: JsonObject = forwarded(dialog, u, null)) {
        for (registered in sessions.filter { it.registered === u && (onlyDevice == null || it.device === onlyDevice) }) registered.send(invite)
        for (d in store.devicesOf(u).filter { onlyDevice == null || it === onlyDevice }) {
            store.pushes += Push(d.token, mapOf("type" to "sip", "data" to gson.toJson(invite)))
        }
    }

    private fun cancelLegs(dialog: Dialog, except: Session?, reason: String) {
        for (u in dialog.targets) {
            val leg = dialog.legs[u.uuid]
            val cancel = forwarded(dialog, u, null)
            cancel.addProperty("method", "CANCEL")
            cancel.add("cseq", obj("seq" to seq(dialog.invite), "method" to "CANCEL"))
            cancel.remove("body")
            cancel.addProperty("reason", reason)
            if (leg != null) {
                if (leg !== except) leg.send(cancel)
            } else {
                sessions.filter { it.registered === u }.forEach { it.send(cancel) }
                store.devicesOf(u).forEach { d -> store.pushes += Push(d.token, mapOf("type" to "sip", "data" to gson.toJson(cancel))) }
            }
        }
    }

    /** A response from a callee leg. */
    private fun answer(s: Session, dialog: Dialog, m: JsonObject) {
        val code = m.get("code")?.asInt ?: return
        val cseqMethod = m.objAt("cseq")?.str("method") ?: "INVITE"
        if (s === dialog.caller) {
            dialog.answered?.send(m)
            return
        }
        dialog.transferTo?.let { to -> if (cseqMethod == "INVITE" && (s.registered === to || s.device?.users?.contains(to.uuid) == true)) return transferAnswered(s, dialog, to, m, code) }
        val legUser = legUser(dialog, s) ?: return
        dialog.legs.putIfAbsent(legUser.uuid, s)
        if (cseqMethod != "INVITE") {
            // The answer to a BYE, CANCEL or re-INVITE: only the caller side is waiting for it.
            if (cseqMethod == "BYE" || cseqMethod == "REFER" || dialog.answered === s) dialog.caller.send(m)
            return
        }
        dialog.moving?.let { (mover, device) ->
            if (legUser === mover && s.device === device) {
                if (code == 200) {
                    val old = dialog.answered
                    dialog.answered = s
                    dialog.legs[mover.uuid] = s
                    dialog.moving = null
                    old?.send(request("BYE", dialog, fromCaller = true, seq = seq(m) + 1))
                    s.send(request("ACK", dialog, fromCaller = true, seq = seq(m)).apply { add("cseq", obj("seq" to seq(m), "method" to "ACK")) })
                } else if (code >= 300) dialog.moving = null
                return
            }
        }
        when {
            code < 200 -> if (dialog.answered == null) dialog.caller.send(m)
            code < 300 -> {
                if (dialog.answered != null) {
                    // A second callee answering too late is hung up; the answered one's 200 is for a re-INVITE.
                    if (dialog.answered !== s) s.send(request("BYE", dialog, fromCaller = true, seq = seq(m) + 1))
                    else dialog.caller.takeIf { it !== dialog.referrer }?.send(m)
                    return
                }
                dialog.answered = s
                dialog.answeredUser = legUser
                dialog.answerBody = m.str("body")
                dialog.connectedAt = Instant.now()
                dialog.timeout?.cancel(false)
                cancelLegs(dialog, s, "Call completed elsewhere")
                // The caller learns who answered (a hunt group's member, say).
                dialog.caller.send(m.deepCopy().apply { if (!has("remote_party_id")) add("remote_party_id", party(legUser)) })
                server.chat.presenceChanged(legUser)
                server.chat.presenceChanged(dialog.callerUser)
            }
            code == 487 -> {}
            else -> if (dialog.answered == null) {
                dialog.declined += legUser.uuid
                if (dialog.targets.all { it.uuid in dialog.declined }) {
                    dialog.caller.send(m)
                    end(dialog)
                }
            }
        }
    }

    /** The callee a socket answers for: a target user signed in on that socket's device. */
    private fun legUser(dialog: Dialog, s: Session): User? {
        dialog.legs.entries.firstOrNull { it.value === s }?.let { return store.users[it.key] }
        val device = s.device ?: return null
        return (dialog.targets + listOfNotNull(dialog.moving?.first)).firstOrNull { it.uuid in device.users || s.registered === it }
    }

    private fun inDialog(s: Session, dialog: Dialog, method: String, m: JsonObject) {
        val fromCaller = s === dialog.caller
        val other = (if (fromCaller) dialog.answered else dialog.caller)?.takeIf { it !== dialog.referrer }
        if (s === dialog.referrer) {
            s.send(response(m, 200, "OK"))
            return
        }
        if (!fromCaller && legUser(dialog, s) == null) {
            s.send(response(m, 403, "Forbidden"))
            return
        }
        when (method) {
            "CANCEL" -> if (fromCaller && dialog.answered == null) {
                s.send(response(m, 200, "OK"))
                s.send(response(dialog.invite, 487, "Request Terminated").apply { add("cseq", obj("seq" to seq(m), "method" to "INVITE")) })
                cancelLegs(dialog, null, "cancelled")
                end(dialog)
            } else s.send(response(m, 200, "OK"))
            "ACK" -> other?.send(m)
            "BYE" -> {
                if (other != null) other.send(m) else s.send(response(m, 200, "OK"))
                end(dialog)
                if (other != null) closing[dialog.callId] = dialog
            }
            "REFER" -> refer(s, dialog, fromCaller, m)
            else -> if (other != null) other.send(m) else s.send(response(m, 481, "Call Does Not Exist"))
        }
    }

    private fun refer(s: Session, dialog: Dialog, fromCaller: Boolean, m: JsonObject) {
        m.objAt("refer_to")?.objAt("address")?.str("replaces")?.let { return replace(s, dialog, fromCaller, dialogs[it.substringBefore("%3B")], m) }
        val target = user(m.objAt("refer_to")) ?: m.str("transfer_target")
        val slot = store.parkingSlots.firstOrNull { it.tenant === dialog.callerUser.tenant && it.shortCode == target }
        if (slot == null && dialog.answered != null && dialog.transferTo == null) {
            val to = resolve(if (fromCaller) dialog.callerUser else dialog.answeredUser!!, target ?: "")?.singleOrNull()
            if (to != null) return transfer(s, dialog, fromCaller, to, m)
        }
        if (slot == null || dialog.answered == null) {
            s.send(response(m, 501, "Not Implemented"))
            return
        }
        if (slot.direction != null) {
            s.send(response(m, 486, "Busy Here"))
            return
        }
        // The party that stays on the line is parked; the referrer leaves.
        slot.parkedCallId = dialog.callId
        slot.direction = if (fromCaller) "recipient" else "initiator"
        slot.from = dialog.callerUser.extension.toString()
        slot.to = (dialog.answeredUser?.extension ?: 0).toString()
        slot.time = Instant.now()
        dialog.parkedIn = slot
        dialog.referrer = s
        s.send(response(m, 202, "Accepted"))
        server.chat.notifyWatchers("${slot.slotNumber}@parking")
    }

    /** A transfer to [to]: it rings as the party that stays (with that party's media), and the referrer leaves. */
    private fun transfer(s: Session, dialog: Dialog, fromCaller: Boolean, to: User, m: JsonObject) {
        dialog.referrer = s
        dialog.transferTo = to
        s.send(response(m, 202, "Accepted"))
        val invite = forwarded(dialog, to, null)
        if (fromCaller) {
            // The callee stays: it calls as itself.
            val stay = dialog.answeredUser!!
            invite.add("from", obj("address" to obj("user" to stay.sipName, "host" to "127.0.0.1"), "display_name" to stay.displayName, "tag" to newId().take(8)))
            invite.add("contact", obj("address" to obj("user" to stay.sipName, "host" to "127.0.0.1")))
            invite.add("remote_party_id", party(stay))
            invite.addProperty("body", dialog.answerBody)
        }
        ring(dialog, to, null, invite)
        server.chat.presenceChanged(to)
    }

    /** The answer of a transfer's target: a 200 puts it in the referrer's place, a refusal hangs up the party that stays. */
    private fun transferAnswered(s: Session, dialog: Dialog, to: User, m: JsonObject, code: Int) {
        val callerLeft = dialog.referrer === dialog.caller
        val stay = (if (callerLeft) dialog.answered else dialog.caller) ?: return
        when {
            code < 200 || code == 487 -> {}
            code < 300 -> {
                dialog.transferTo = null
                takeOver(dialog, s, to)
                s.send(request("ACK", dialog, fromCaller = true, seq = seq(m)).apply { add("cseq", obj("seq" to seq(m), "method" to "ACK")) })
                // The party that stays learns whom it talks to now.
                stay.send(m.deepCopy().apply { add("remote_party_id", party(to)) })
            }
            else -> {
                dialog.transferTo = null
                stay.send(request("BYE", dialog, fromCaller = callerLeft, seq = seq(dialog.invite) + 100))
                end(dialog)
            }
        }
    }

    /** An attended transfer: the consultation's target, [consult]'s callee, takes the referrer's place in [dialog]. */
    private fun replace(s: Session, dialog: Dialog, fromCaller: Boolean, consult: Dialog?, m: JsonObject) {
        val target = consult?.answered?.takeIf { consult !== dialog && consult.caller.device === s.device }
        val stay = if (fromCaller) dialog.answered else dialog.caller
        if (consult == null || target == null || stay == null) return s.send(response(m, 481, "Call Does Not Exist"))
        val stayUser = if (fromCaller) dialog.answeredUser!! else dialog.callerUser
        val to = consult.answeredUser!!
        end(consult)
        dialog.referrer = s
        takeOver(dialog, target, to)
        // The two calls keep their own call ids.
        target.callAlias = consult.callId
        stay.callAlias = stay.callAlias ?: dialog.callId
        dialogs[consult.callId] = dialog
        s.send(response(m, 202, "Accepted"))
        consult.caller.send(request("BYE", consult, fromCaller = false, seq = seq(consult.invite) + 100))
        // Each learns whom it talks to now.
        stay.send(response(dialog.invite, 200, "OK").apply { add("remote_party_id", party(to)) })
        target.send(response(consult.invite, 200, "OK").apply { add("remote_party_id", party(stayUser)) })
        server.chat.presenceChanged(to)
    }

    /** A call to a parking slot's code: the caller takes the place of the party that parked the call there. */
    private fun pickUp(s: Session, m: JsonObject, caller: User, slot: ParkingSlotState) {
        val parked = slot.parkedCallId?.let { dialogs[it] }
        if (parked == null) {
            s.send(response(m, 404, "Not Found"))
            return
        }
        val callerLeft = parked.referrer === parked.caller
        val stay = (if (callerLeft) parked.answered else parked.caller) ?: return
        val stayUser = if (callerLeft) parked.answeredUser!! else parked.callerUser
        // The two calls keep their own call ids.
        val callId = m.str("call_id")!!
        s.callAlias = callId
        stay.callAlias = parked.callId
        dialogs[callId] = parked
        freeSlot(parked)
        takeOver(parked, s, caller)
        s.send(response(m, 100, "Trying"))
        s.send(response(m, 200, "OK").apply {
            objAt("to")?.addProperty("tag", newId().take(8))
            add("remote_party_id", party(stayUser))
            addProperty("body", if (callerLeft) parked.answerBody else parked.invite.str("body"))
        })
        server.chat.presenceChanged(caller)
    }

    /** [s], as [u], takes the place of the party that left [dialog] by a REFER. */
    private fun takeOver(dialog: Dialog, s: Session, u: User) {
        if (dialog.referrer === dialog.caller) {
            dialog.caller = s
            dialog.callerUser = u
        } else {
            dialog.answered = s
            dialog.answeredUser = u
            dialog.legs[u.uuid] = s
        }
        dialog.referrer = null
    }

    private fun party(u: User) = obj("uri" to obj("user" to u.extension.toString(), "host" to "127.0.0.1"), "display_name" to u.displayName)

    /** A socket of the dialog went away: the other side hears BYE. */
    private fun lost(dialog: Dialog, s: Session) {
        closing.remove(dialog.callId)
        if (dialogs[dialog.callId] !== dialog || s === dialog.referrer) return
        if (dialog.answered == null) {
            if (s === dialog.caller) cancelLegs(dialog, null, "cancelled")
            else dialog.legs.values.remove(s)
            if (s === dialog.caller) end(dialog)
            return
        }
        if (s === dialog.caller) dialog.answered?.send(request("BYE", dialog, fromCaller = true, seq = seq(dialog.invite) + 100))
        else if (s === dialog.answered) dialog.caller.send(request("BYE", dialog, fromCaller = false, seq = seq(dialog.invite) + 100))
        else return
        end(dialog)
    }

    private fun end(dialog: Dialog) {
        if (dialogs.remove(dialog.callId) == null) return
        dialogs.values.removeAll { it === dialog }
        dialog.timeout?.cancel(false)
        freeSlot(dialog)
        // A transfer's target still ringing stops.
        dialog.transferTo?.let { to ->
            val cancel = forwarded(dialog, to, null).apply { addProperty("method", "CANCEL"); add("cseq", obj("seq" to seq(dialog.invite), "method" to "CANCEL")); remove("body") }
            ring(dialog, to, null, cancel)
        }
        history += obj("call_id" to dialog.callId, "from" to dialog.callerUser.uuid, "to" to dialog.answeredUser?.uuid,
            "targets" to dialog.targets.map { it.uuid }, "start" to dialog.started, "answered" to dialog.connectedAt, "end" to Instant.now())
        (dialog.targets + dialog.callerUser).forEach { server.chat.presenceChanged(it) }
    }

    private fun freeSlot(dialog: Dialog) {
        val slot = dialog.parkedIn ?: return
        dialog.parkedIn = null
        slot.parkedCallId = null
        slot.direction = null
        slot.from = null
        slot.to = null
        slot.time = null
        server.chat.notifyWatchers("${slot.slotNumber}@parking")
    }

    /** PUT /app/voip/call/{callUuid}/move: rings another device of the user, which takes the call over when it answers. */
    fun moveCall(u: User, callId: String, target: String) {
        val dialog = dialogs[callId]?.takeIf { it.answered != null && (it.answeredUser === u || it.callerUser === u) }
            ?: throw HttpError(404, "No such call")
        if (dialog.callerUser === u) throw HttpError(501, "Only an answered incoming call can be moved")
        val key = target.substringAfter(":")
        val device = store.devicesOf(u).firstOrNull { it.uuid == key }
            ?: sessions.firstOrNull { it.registered === u && it.hashCode().toString(16) == key }?.device
            ?: throw HttpError(404, "No such device")
        dialog.moving = u to device
        ring(dialog, u, device)
    }

    /** The other party of the user's answered call. */
    fun otherParty(u: User, callId: String): User? {
        val d = dialogs[callId] ?: return null
        return when {
            d.callerUser === u -> d.answeredUser
            d.answeredUser === u -> d.callerUser
            else -> null
        }
    }

    /** A conference invitation: an INVITE carrying room_id and room_auth_token, rung like a call. */
    fun inviteToRoom(from: User, target: String, room: MeetRoom, token: String) {
        val users = resolve(from, target) ?: return
        for (u in users.filter { it !== from }) {
            val invite = obj(
                "device" to "server", "use_websocket" to true, "method" to "INVITE",
                "request_uri" to obj("user" to u.sipName, "host" to "127.0.0.1"),
                "from" to obj("address" to obj("user" to from.sipName, "host" to "127.0.0.1"), "display_name" to from.displayName, "tag" to newId().take(8)),
                "to" to obj("address" to obj("user" to u.sipName, "host" to "127.0.0.1"), "display_name" to u.displayName),
                "remote_party_id" to obj("uri" to obj("user" to from.extension.toString(), "host" to "127.0.0.1"), "display_name" to from.displayName),
                "contact" to obj("address" to obj("user" to from.sipName, "host" to "127.0.0.1")),
                "call_id" to newId(), "cseq" to obj("seq" to 1, "method" to "INVITE"),
                "internal_call" to (u.tenant === from.tenant), "room_id" to room.uuid, "room_auth_token" to token,
            )
            sessions.filter { it.registered === u }.forEach { it.send(invite) }
            store.devicesOf(u).forEach { d -> store.pushes += Push(d.token, mapOf("type" to "sip", "data" to gson.toJson(invite))) }
        }
    }

    fun shutdown() {
        timer.shutdownNow()
    }
}
