// Stand-in replacement of the company's backend for this machine (see Store.kt): the REST API of
// app/api/ApiService.kt at http://127.0.0.1:8085. Every /app call needs X-Auth-Token (the app's
// api_secret); calls for a user need X-Device-Token of a device signed in for the X-User-Uuid user.
// Answers are {"data": ...} (app.api.ApiResponse), except the phone-book contact pages
// ({items, page, total_pages}) and file downloads (raw bytes). Errors are {"error": {code, status, message}}
// with that HTTP status. GET /app/deployment answers 404 (no request), 202 (pending approval, see
// BackendServer.approveDeployment), 201 (approved: DeviceInfo with user_details) or 403 (rejected).
// Served without the secret: /avatars/<key>, /avatars/email/<email>, /sounds/<uuid>.wav and the web pages that the
// app opens in the browser, /help (help_url) and /privacy (privacy_policy_url).
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import kotlin.random.Random

internal class Req(raw: RecordedRequest) {
    val method: String = raw.method ?: "GET"
    val url: HttpUrl = raw.requestUrl!!
    val segments: List<String> = url.pathSegments.filter { it.isNotEmpty() }
    val body: ByteArray = raw.body.readByteArray()
    private val headers = raw.headers

    fun header(name: String): String? = headers[name]

    fun query(name: String): String? = url.queryParameter(name)

    fun json(): JsonObject = try {
        JsonParser.parseString(String(body)).asJsonObject
    } catch (e: Exception) {
        throw HttpError(400, "Body is not a JSON object")
    }
}

internal class RestApi(private val server: BackendServer) {
    private val store get() = server.store
    private val shapes get() = server.shapes
    private val chat get() = server.chat

    private class Route(val method: String, val parts: List<String>, val handler: (Req, Map<String, String>) -> MockResponse)

    private val routes = mutableListOf<Route>()

    private fun route(method: String, path: String, handler: (Req, Map<String, String>) -> MockResponse) {
        routes += Route(method, path.split("/").filter { it.isNotEmpty() }, handler)
    }

    fun handle(raw: RecordedRequest): MockResponse = try {
        val req = Req(raw)
        synchronized(store.lock) {
            if (req.segments.firstOrNull() == "app" && req.header("X-Auth-Token") != store.apiSecret) throw HttpError(401, "Bad X-Auth-Token")
            for (r in routes) {
                if (r.method != req.method || r.parts.size != req.segments.size) continue
                val params = mutableMapOf<String, String>()
                val match = r.parts.indices.all { i ->
                    val p = r.parts[i]
                    if (p.startsWith("{")) { params[p.trim('{', '}')] = req.segments[i]; true } else p == req.segments[i]
                }
                if (match) return@synchronized r.handler(req, params)
            }
            throw HttpError(404, "No endpoint ${req.method} ${req.url.encodedPath}")
        }
    } catch (e: HttpError) {
        error(e.code, e.message ?: "")
    } catch (e: Exception) {
        error(500, e.toString())
    }

    private fun error(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(obj("error" to obj("code" to code, "status" to code, "message" to message))))

    private fun ok(data: Any?, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(obj("data" to data)))

    private fun plain(json: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(json))

    private fun bytes(data: ByteArray, type: String) = MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(data))

    // ---- who is calling ----

    private fun device(req: Req): Device? = store.deviceByToken(req.header("X-Device-Token"))

    private fun requireDevice(req: Req): Device = device(req) ?: throw HttpError(401, "Unknown device")

    /** The user acting, named by X-User-Uuid (or the device's only user) and signed in on the calling device. */
    private fun actor(req: Req, uuid: String? = req.header("X-User-Uuid")): User {
        val d = requireDevice(req)
        val u = if (uuid != null) store.users[uuid] ?: throw HttpError(401, "Unknown user")
        else d.users.singleOrNull()?.let { store.users[it] } ?: throw HttpError(401, "No user given")
        if (u.uuid !in d.users) throw HttpError(401, "Device is not signed in for this user")
        return u
    }

    private fun self(actor: User, uuid: String): User {
        if (actor.uuid != uuid) throw HttpError(403, "Only the user itself may change this")
        return actor
    }

    private fun deviceFor(token: String?): Device {
        val existing = store.deviceByToken(token)
        if (existing != null) return existing
        val d = Device(newId(), token ?: newId())
        store.devices[d.uuid] = d
        return d
    }

    private fun registration(d: Device, body: JsonObject) {
        body.str("device_model")?.let { d.model = it }
        body.str("device_nickname")?.let { d.nickname = it }
        body.str("device_platform")?.toIntOrNull()?.let { d.platform = it }
    }

    private fun sameTenantUser(actor: User, key: String): User {
        val u = store.findUser(actor.tenant, key) ?: throw HttpError(404, "No such user")
        if (u.tenant !== actor.tenant && u.tenant.uuid !in actor.tenant.linkedTenants && u.uuid !in actor.friends) throw HttpError(404, "No such user")
        return u
    }

    private fun newCode(): String = (1..6).joinToString("") { Random.nextInt(10).toString() }

    init {
        appRoutes()
        accountRoutes()
        settingsRoutes()
        meetRoutes()
        chatRoutes()
        mailboxRoutes()
        directoryRoutes()
        staticRoutes()
    }

    private fun appRoutes() {
        route("PUT", "/app/version") { req, _ ->
            store.appVersions[req.header("X-Device-Token") ?: ""] = req.json().str("version") ?: ""
            device(req)?.appVersion = req.json().str("version")
            ok(null)
        }
        route("GET", "/app/force-update") { _, _ -> ok(obj("version" to store.minimumAppVersion)) }
    }

    private fun accountRoutes() {
        route("GET", "/app/deployment") { req, _ ->
            val d = device(req) ?: throw HttpError(404, "No deployment for this device")
            val request = store.deployments.lastOrNull { it.device === d } ?: throw HttpError(404, "No deployment for this device")
            when (request.state) {
                "pending" -> ok(shapes.deviceInfo(d, null, request.tenant), 202)
                "approved" -> ok(shapes.deviceInfo(d, request.user), 201)
                else -> throw HttpError(403, "Deployment was rejected")
            }
        }
        val createDeployment = { req: Req, additional: Boolean ->
            val body = req.json()
            val tenant = tenantByCode(body.str("code"))
            if (additional && device(req)?.users.isNullOrEmpty()) throw HttpError(401, "No signed-in device")
            val d = deviceFor(req.header("X-Device-Token"))
            val name = body.str("name") ?: throw HttpError(400, "No name")
            val email = body.str("email_address") ?: throw HttpError(400, "No email_address")
            store.deployments.filter { it.device === d && it.state == "pending" }.forEach { it.state = "cancelled" }
            store.deployments += DeploymentRequest(newId(), d, tenant, name, email)
            ok(shapes.deviceInfo(d, null, tenant))
        }
        route("POST", "/app/deployment") { req, _ -> createDeployment(req, false) }
        route("POST", "/app/deployment/additional") { req, _ -> createDeployment(req, true) }
        route("DELETE", "/app/deployment") { req, _ ->
            val d = device(req) ?: throw HttpError(404, "Unknown device")
            store.deployments.removeAll { it.device === d }
            store.devices.remove(d.uuid)
            ok(null)
        }
        route("GET", "/app/deployment/code/{code}") { _, p ->
            val tenant = tenantByCode(p["code"])
            ok(obj("uuid" to tenant.uuid, "name" to tenant.name))
        }

        // The accounts on the calling device (the account sync reads one entry per user) and those users'
        // other devices (the linked devices screen); each user's entry for the calling device comes last.
        route("GET", "/app/device") { req, _ ->
            val d = requireDevice(req).also { actor(req) }
            ok(d.users.mapNotNull { store.users[it] }.flatMap { u -> store.devicesOf(u).sortedBy { it === d }.map { shapes.deviceInfo(it, u) } })
        }
        route("DELETE", "/app/device/{deviceId}") { req, p ->
            val u = actor(req)
            val d = store.devices[p["deviceId"]]?.takeIf { u.uuid in it.users } ?: throw HttpError(404, "No such device")
            d.users -= u.uuid
            if (d.users.isEmpty()) store.devices.remove(d.uuid)
            server.sip.signedOut(d)
            ok(null)
        }
        route("PUT", "/app/device") { req, _ ->
            val d = requireDevice(req)
            val token = req.json().str("device_token") ?: throw HttpError(400, "No device_token")
            if (store.deviceByToken(token).let { it != null && it !== d }) throw HttpError(409, "Token already in use")
            d.token = token
            ok(null)
        }

        route("GET", "/app/pair-code") { req, _ ->
            val u = actor(req)
            val code = PairCode(newCode(), u, Instant.now().plus(5, ChronoUnit.MINUTES))
            store.pairCodes += code
            ok(obj("pair_code" to code.code, "valid_until" to code.validUntil))
        }
        route("POST", "/app/pair-code") { req, _ ->
            val body = req.json()
            val now = Instant.now()
            store.pairCodes.removeAll { it.validUntil.isBefore(now) }
            val code = store.pairCodes.firstOrNull { it.code == body.str("pair_code") } ?: throw HttpError(404, "Unknown or expired pair code")
            store.pairCodes -= code
            val d = deviceFor(body.str("device_token"))
            registration(d, body)
            d.users += code.user.uuid
            ok(shapes.deviceInfo(d, code.user))
        }
        route("POST", "/app/device-link-code/activate") { req, _ ->
            val u = actor(req)
            val link = store.linkCodes[req.json().str("code")]?.takeIf { it.device == null } ?: throw HttpError(404, "Unknown link code")
            val desktop = Device(newId(), newId())
            desktop.platform = 3
            desktop.model = "Desktop"
            desktop.users += u.uuid
            store.devices[desktop.uuid] = desktop
            link.device = desktop
            ok(shapes.deviceInfo(desktop, u))
        }

        val passwordLogin = { req: Req, body: JsonObject, token: String? ->
            val email = body.str("email_address") ?: throw HttpError(400, "No email_address")
            val found = store.users.values.filter { it.email.equals(email, true) && it.password == body.str("password") }
            if (found.isEmpty()) throw HttpError(403, "Wrong e-mail address or password")
            grant(token ?: req.header("X-Device-Token"), found)
            ok(found.map { shapes.apiUser(it, true) })
        }
        route("POST", "/app/login") { req, _ -> passwordLogin(req, req.json(), null) }
        route("POST", "/app/login/additional") { req, _ ->
            requireDevice(req).users.ifEmpty { throw HttpError(401, "No signed-in device") }
            passwordLogin(req, req.json(), null)
        }
        route("POST", "/app/login/email") { req, _ ->
            val body = req.json()
            val token = body.str("device_token")
            token?.let { registration(deviceFor(it), body) }
            passwordLogin(req, body, token)
        }
        route("POST", "/app/login/google") { req, _ -> tokenLogin(req, "id_token") }
        route("POST", "/app/login/microsoft") { req, _ -> tokenLogin(req, "access_token") }
        val loginAs = { req: Req, userId: String?, additional: Boolean ->
            val u = store.users[userId] ?: throw HttpError(404, "No such user")
            if (additional && device(req)?.users.isNullOrEmpty()) throw HttpError(401, "No signed-in device")
            val token = req.header("X-Device-Token")
            val open = store.openGrants[u.uuid]?.isAfter(Instant.now()) == true
            if (u.uuid !in (store.deviceByToken(token)?.loginGrants ?: emptySet<String>()) && !open) throw HttpError(403, "Log in with this user's password first")
            val d = deviceFor(token)
            d.loginGrants -= u.uuid
            store.openGrants.remove(u.uuid)
            d.users += u.uuid
            ok(shapes.deviceInfo(d, u))
        }
        route("PUT", "/app/login/additional/{userId}") { req, p -> loginAs(req, p["userId"], true) }
        route("PUT", "/app/login/{userId}") { req, p -> loginAs(req, p["userId"], false) }

        route("POST", "/app/request") { req, _ ->
            val body = req.json()
            val number = normalize(body.str("mobile_number") ?: throw HttpError(400, "No mobile_number"))
            if (store.users.values.none { normalize(it.mobile) == number }) throw HttpError(404, "No account for this number")
            val code = SmsCode(number, newCode(), Instant.now().plus(10, ChronoUnit.MINUTES))
            store.smsCodes += code
            store.smsOutbox += number to "${code.code} is your verification code"
            ok(null)
        }
        route("POST", "/app/confirm") { req, _ ->
            val body = req.json()
            val number = normalize(body.str("mobile_number"))
            val now = Instant.now()
            val code = store.smsCodes.lastOrNull { (number.isEmpty() || it.number == number) && it.code == body.str("activation_code") && it.expires.isAfter(now) }
                ?: throw HttpError(403, "Wrong or expired code")
            store.smsCodes.removeAll { it.number == code.number }
            val d = deviceFor(body.str("device_token"))
            registration(d, body)
            val owners = store.users.values.filter { normalize(it.mobile) == code.number }
            val chosen = if (req.header("X-Multi-User") != null) owners else owners.take(1)
            chosen.forEach { d.users += it.uuid }
            ok(chosen.map { shapes.deviceInfo(d, it) })
        }

        route("GET", "/app/invite") { req, _ ->
            val d = requireDevice(req)
            ok(invitesFor(d).map { obj("uuid" to it.uuid, "account_name" to it.tenant.name, "user" to shapes.apiUser(it.user, false)) })
        }
        route("PUT", "/app/invite/{inviteId}/accept") { req, p ->
            val d = requireDevice(req)
            val invite = invitesFor(d).firstOrNull { it.uuid == p["inviteId"] } ?: throw HttpError(404, "No such invite")
            invite.accepted = true
            store.users[invite.user.uuid] = invite.user
            d.users += invite.user.uuid
            ok(shapes.deviceInfo(d, invite.user))
        }

        route("GET", "/app/two-factor/code/{codeId}/approve") { req, p -> twoFactor(req, p["codeId"], "approved") }
        route("GET", "/app/two-factor/code/{codeId}/reject") { req, p -> twoFactor(req, p["codeId"], "rejected") }
    }

    /** Lets the device (or, without a token, the next new device within ten minutes) sign in as these users. */
    private fun grant(token: String?, users: List<User>) {
        if (token == null) users.forEach { store.openGrants[it.uuid] = Instant.now().plus(10, ChronoUnit.MINUTES) }
        else deviceFor(token).loginGrants += users.map { it.uuid }
    }

    /** Google and Microsoft sign-in: the e-mail claim of the token's JWT payload names the users. */
    private fun tokenLogin(req: Req, field: String): MockResponse {
        val body = req.json()
        val parts = (body.str(field) ?: throw HttpError(400, "No $field")).split(".")
        val claims = try {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')))).asJsonObject
        } catch (e: Exception) {
            throw HttpError(401, "Token is not a JWT")
        }
        val exp = claims.get("exp")?.asLong
        if (exp != null && exp < Instant.now().epochSecond) throw HttpError(401, "Token expired")
        val email = claims.str("email") ?: claims.str("upn") ?: claims.str("preferred_username") ?: throw HttpError(401, "Token has no e-mail")
        val found = store.users.values.filter { it.email.equals(email, true) }
        if (found.isEmpty()) throw HttpError(401, "No account for $email")
        val token = body.str("device_token") ?: req.header("X-Device-Token")
        token?.let { registration(deviceFor(it), body) }
        grant(token, found)
        return ok(found.map { shapes.apiUser(it, true) })
    }

    private fun tenantByCode(code: String?): Tenant =
        store.tenants.values.firstOrNull { it.code.equals(code, true) } ?: throw HttpError(404, "Unknown company code")

    private fun normalize(number: String?) = number?.filter { it.isDigit() || it == '+' } ?: ""

    private fun invitesFor(d: Device): List<Invite> {
        val mine = d.users.mapNotNull { store.users[it] }
        return store.invites.filter { i -> !i.accepted && mine.any { it.email.equals(i.email, true) } }
    }

    private fun twoFactor(req: Req, codeId: String?, state: String): MockResponse {
        val u = actor(req)
        val code = store.twoFactorCodes[codeId] ?: throw HttpError(404, "No such code")
        if (code.user !== u) throw HttpError(403, "Not this user's code")
        if (code.state != "pending") throw HttpError(409, "Code already ${code.state}")
        code.state = state
        return ok(null)
    }

    private fun settingsRoutes() {
        route("GET", "/app/presence/user/{userId}") { req, p ->
            val u = sameTenantUser(actor(req), p["userId"]!!)
            ok(shapes.presence(u, chat.presenceStatus(u), chat.isAppOpen(u), millis = true))
        }
        route("PUT", "/app/user/presence/chat") { req, _ ->
            val u = actor(req)
            u.chatStatus = req.json().str("status") ?: throw HttpError(400, "No status")
            chat.presenceChanged(u)
            ok(null)
        }
        route("PUT", "/app/user/{uuid}/queue-availability") { req, p ->
            val u = self(actor(req), p["uuid"]!!)
            u.queueAvailable = req.json().bool("available") ?: throw HttpError(400, "No available")
            chat.presenceChanged(u)
            ok(null)
        }
        route("PUT", "/app/voip/user/{uuid}/aux-code") { req, p ->
            val u = self(actor(req), p["uuid"]!!)
            u.auxCode = req.json().str("code")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "No code")
            chat.presenceChanged(u)
            ok(null)
        }
        route("GET", "/app/presence/parking/free") { req, _ ->
            val u = actor(req)
            // null data when every slot is taken
            ok(store.parkingSlots.firstOrNull { it.tenant === u.tenant && it.direction == null }?.let { shapes.parkingSlot(it) })
        }
        route("GET", "/app/presence/parking") { req, _ ->
            val u = actor(req)
            val wanted = req.query("slot_ids")?.split(",")?.map { it.trim().substringBefore("@") }?.filter { it.isNotEmpty() }
            ok(store.parkingSlots.filter { it.tenant === u.tenant && (wanted == null || it.slotNumber.toString() in wanted || it.shortCode in wanted) }
                .map { shapes.parkingSlot(it) })
        }
        route("GET", "/app/users") { req, _ ->
            val u = actor(req)
            ok(store.tenantUsers(u.tenant).map { shapes.apiUser(it, it === u) })
        }
        route("GET", "/app/user/{userId}") { req, p ->
            val u = actor(req)
            val found = sameTenantUser(u, p["userId"]!!)
            ok(shapes.apiUser(found, found === u))
        }
        route("GET", "/app/contacts") { req, _ ->
            val u = actor(req)
            ok((store.tenantUsers(u.tenant) - u + u.friends.mapNotNull { store.users[it] }).distinct().map { shapes.apiUser(it, false) })
        }
        route("PUT", "/app/dnd") { req, _ ->
            requireDevice(req).dnd = req.json()
            ok(null)
        }
        route("PUT", "/app/voip/user/{userId}/global-dnd") { req, p ->
            val u = self(actor(req), p["userId"]!!)
            u.globalDnd = req.json().bool("global_dnd") ?: throw HttpError(400, "No global_dnd")
            chat.presenceChanged(u)
            ok(null)
        }
        route("PUT", "/app/voip/user/{uuid}/global-settings") { req, p ->
            val u = self(actor(req), p["uuid"]!!)
            // The app sends every setting of the user each time, so the list replaces the stored one.
            val items = req.json().arr("global_settings").map { it.asJsonObject }
            if (items.any { it.get("item_type") == null }) throw HttpError(400, "No item_type")
            u.globalSettings.clear()
            u.globalSettings += items
            ok(u.globalSettings)
        }
        route("GET", "/app/voip/user/{uuid}/global-settings") { req, p ->
            ok(sameTenantUser(actor(req), p["uuid"]!!).globalSettings)
        }
        route("GET", "/app/objects") { req, _ ->
            val u = actor(req)
            val t = u.tenant
            ok(obj(
                "sounds" to store.sounds.values.filter { it.tenant === t }.map { obj("uuid" to it.uuid, "name" to it.name, "file_name" to it.fileName, "is_shared" to it.shared) },
                "short_codes" to store.shortCodes.filter { it.tenant === t }.map { shortCode(it) },
                "phone_books" to store.phoneBooks.values.filter { it.tenant === t }.map { phoneBook(it) },
                "mailboxes" to store.mailboxes.values.filter { u.uuid in it.users }.map {
                    obj("uuid" to (if (it.uuid == u.personalMailbox) "personal" else it.uuid), "name" to it.name, "extension_number" to it.extension)
                },
                "caller_ids" to store.callerIds.values.filter { it.tenant === t }.map { shapes.callerId(it.uuid) },
                "hunt_groups" to store.huntGroups.filter { it.tenant === t }.map { obj("uuid" to it.uuid, "name" to it.name, "extension_number" to it.extension, "members" to it.members) },
                "departments" to store.departments.filter { it.tenant === t }.map { obj("uuid" to it.uuid, "name" to it.name, "description" to it.description, "users" to it.users) },
            ))
        }
        route("GET", "/app/voip/user/{uuid}/registrations") { req, p ->
            val u = sameTenantUser(actor(req), p["uuid"]!!)
            ok(obj(
                "uuid" to u.uuid,
                "registrations" to server.sip.registrations(u),
                "apps" to store.devicesOf(u).map {
                    obj("uuid" to it.uuid, "device_platform" to it.platform, "app_version" to (it.appVersion?.filter { c -> c.isDigit() }?.toIntOrNull() ?: 0),
                        "device_name" to (it.nickname ?: it.model ?: "Device"), "device_model" to it.model)
                },
            ))
        }
        route("PUT", "/app/voip/call/{callUuid}/move") { req, p ->
            server.sip.moveCall(actor(req), p["callUuid"]!!, req.json().str("target") ?: throw HttpError(400, "No target"))
            ok(null)
        }
        route("PUT", "/app/call-handling") { req, _ ->
            val u = actor(req)
            val handling = req.json().objAt("call_handling") ?: throw HttpError(400, "No call_handling")
            u.callHandling = handling
            u.callHandlingActive = handling.bool("is_active") ?: true
            ok(null)
        }
        route("PUT", "/app/call-handling/active") { req, _ ->
            val u = actor(req)
            u.callHandlingActive = req.json().objAt("call_handling")?.bool("is_active") ?: throw HttpError(400, "No call_handling.is_active")
            ok(null)
        }
        route("POST", "/app/user/{userId}/avatar") { req, p ->
            val u = self(actor(req), p["userId"]!!)
            val data = req.json().str("data") ?: throw HttpError(400, "No data")
            val decoded = try { Base64.getMimeDecoder().decode(data.substringAfter("base64,")) } catch (e: IllegalArgumentException) { throw HttpError(400, "Data is not base64") }
            u.avatarKey?.let { store.avatars.remove(it) }
            val key = newId()
            store.avatars[key] = decoded
            u.avatarKey = key
            ok(obj("is_public" to true, "file_key" to key))
        }
        route("DELETE", "/app/user/{userId}/avatar") { req, p ->
            val u = self(actor(req), p["userId"]!!)
            u.avatarKey?.let { store.avatars.remove(it) } ?: throw HttpError(404, "No avatar")
            u.avatarKey = null
            ok(null)
        }
        route("PUT", "/app/user/{userId}/caller-id") { req, p ->
            val u = self(actor(req), p["userId"]!!)
            val id = req.json().str("caller_id")
            if (id != null && store.callerIds[id]?.tenant !== u.tenant) throw HttpError(404, "No such caller id")
            u.callerId = id
            ok(shapes.apiUser(u, true))
        }
        route("PUT", "/app/user/{userId}/message-id") { req, p ->
            val u = self(actor(req), p["userId"]!!)
            val id = req.json().str("message_id")
            val callerId = id?.let { store.callerIds[it]?.takeIf { c -> c.tenant === u.tenant } ?: throw HttpError(404, "No such caller id") }
            if (callerId != null && !callerId.supportsSms) throw HttpError(400, "This number cannot send messages")
            u.messageId = id
            ok(shapes.apiUser(u, true))
        }
        route("PUT", "/app/user/{userId}/recording") { req, p ->
            val u = self(actor(req), p["userId"]!!)
            u.callRecording = req.json().bool("call_recording") ?: throw HttpError(400, "No call_recording")
            ok(shapes.apiUser(u, true))
        }
        route("GET", "/app/sound/{soundId}/audio") { req, p ->
            val u = actor(req)
            val sound = store.sounds[p["soundId"]]?.takeIf { it.tenant === u.tenant } ?: throw HttpError(404, "No such sound")
            ok(obj("content_url" to "${server.baseUrl}/sounds/${sound.uuid}.wav"))
        }
    }

    /** A short code as the app reads it: each detail's "index" is the detail's own id, unique among all codes' details. */
    private fun shortCode(s: ShortCode) = obj(
        "uuid" to s.uuid, "short_code" to s.code,
        "details" to s.features.mapIndexed { i, (key, value) ->
            obj("index" to store.shortCodes.takeWhile { it !== s }.sumOf { it.features.size } + i + 1, "feature_key" to key, "feature_value" to value)
        },
    )

    private fun phoneBook(b: PhoneBook) = obj("uuid" to b.uuid, "name" to b.name, "total_contacts" to b.contacts.values.count { !it.deleted })

    private fun meetRoutes() {
        route("GET", "/app/meet/rooms") { req, _ ->
            val u = actor(req)
            ok(store.rooms.values.filter { it.tenant === u.tenant && !it.temporary && (it.showToAll || it.isInvited(u.uuid)) }.map { shapes.meetingRoom(it) })
        }
        route("GET", "/app/meet/room/name/{roomId}") { _, p ->
            ok(roomByKey(p["roomId"]!!)?.takeIf { !it.temporary }?.let { shapes.anonymousRoom(it) } ?: throw HttpError(404, "No such room"))
        }
        route("POST", "/app/meet/room") { req, _ ->
            val u = actor(req)
            val room = MeetRoom(newId(), u.tenant, u.uuid)
            updateRoom(room, req.json(), u)
            store.rooms[room.uuid] = room
            ok(shapes.meetingRoom(room))
        }
        route("PUT", "/app/meet/room/{roomId}") { req, p ->
            val u = actor(req)
            val room = store.rooms[p["roomId"]]?.takeIf { it.tenant === u.tenant } ?: throw HttpError(404, "No such room")
            if (!room.isAdmin(u.uuid)) throw HttpError(403, "Only the room's admins may change it")
            updateRoom(room, req.json(), u)
            ok(shapes.meetingRoom(room))
        }
        route("POST", "/app/meet/qr-code") { req, _ ->
            val u = actor(req)
            val session = store.meetQrSessions[req.json().str("id")?.removePrefix("meet/~/")]?.takeIf { it.user == null }
                ?: throw HttpError(404, "Unknown meeting code")
            session.user = u
            ok(null)
        }
    }

    fun roomByKey(key: String): MeetRoom? = store.rooms[key] ?: store.rooms.values.firstOrNull { it.customUrl.isNotEmpty() && it.customUrl.equals(key, true) }

    private fun updateRoom(room: MeetRoom, body: JsonObject, u: User) {
        val name = body.str("name")?.trim()
        if (name.isNullOrEmpty()) throw HttpError(400, "A room needs a name")
        val url = body.str("custom_url")?.trim() ?: ""
        if (url.isNotEmpty() && store.rooms.values.any { it !== room && (it.customUrl.equals(url, true) || it.uuid == url) }) throw HttpError(409, "Custom url is taken")
        room.name = name
        room.customUrl = url
        room.description = body.str("description")
        room.password = body.str("password")?.takeIf { it.isNotEmpty() }
        room.isOpen = body.bool("is_open") ?: false
        room.forceWaitingRoom = body.bool("force_waiting_room") ?: false
        room.forcePassword = body.bool("force_password") ?: false
        room.showToAll = body.bool("show_to_all") ?: false
        room.muteOnEntry = body.bool("mute_on_entry") ?: false
        room.allowMuting = body.bool("allow_muting") ?: true
        val members = body.arr("members").map { it.asJsonObject }.filter { m -> store.users[m.str("user_id")]?.tenant === u.tenant }
            .map { m -> obj("user_id" to m.str("user_id"), "user_name" to store.users[m.str("user_id")]!!.displayName, "admin" to (m.bool("admin") ?: false)) }
        room.members = if (members.none { it.str("user_id") == room.createdBy }) {
            members + obj("user_id" to room.createdBy, "user_name" to store.users[room.createdBy]?.displayName, "admin" to true)
        } else members
    }

    private fun chatRoutes() {
        route("GET", "/app/chat/latest") { req, _ ->
            val u = actor(req)
            val types = req.query("type")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
            ok(chat.conversations(u, types, req.query("limit")?.toIntOrNull() ?: 100, req.query("offset")?.toIntOrNull() ?: 0))
        }
        route("GET", "/app/chat/channels") { req, _ ->
            val u = actor(req)
            val type = req.query("type") ?: "public"
            ok(store.channels.values.filter { c ->
                c.tenant === u.tenant && when (type) {
                    "public" -> !c.isPrivate
                    "private" -> c.isPrivate && u.uuid in c.members
                    else -> !c.isPrivate || u.uuid in c.members
                }
            }.map { shapes.room(it, u.uuid) })
        }
        route("GET", "/app/chat/contacts") { req, _ ->
            val u = actor(req)
            ok((store.tenantUsers(u.tenant) + u.friends.mapNotNull { store.users[it] }).distinct().filter { it !== u && it.chatEnabled }.map { shapes.chatContact(it, u) })
        }
        route("POST", "/app/chat/omni-channel") { req, _ ->
            val u = actor(req)
            val body = req.json()
            val number = normalize(body.str("destination")).ifEmpty { throw HttpError(400, "No destination") }
            val existing = store.integrations.values.firstOrNull { it.owner == u.uuid && it.number == number }
            val integration = existing ?: Integration(newId(), u.uuid, "sms", number, body.str("name")).also { store.integrations[it.uuid] = it }
            ok(shapes.integration(integration))
        }
        route("POST", "/app/chat/group") { req, _ ->
            val u = actor(req)
            val body = req.json()
            val channel = ChatChannel(newId(), u.tenant, body.str("name"), body.str("description"), body.bool("is_private") ?: false, u.uuid)
            channel.quickGroup = body.bool("is_quick_group") ?: false
            channel.phoneNumbers = body.arr("phone_numbers").map { it.asString }
            channel.members[u.uuid] = ChannelMember(u.uuid, channel.createdAt, null, false)
            for (p in body.arr("participants")) {
                val other = store.users[p.asJsonObject.str("uuid")] ?: throw HttpError(404, "No such participant")
                if (!chat.canChat(u, other)) throw HttpError(403, "Not a contact")
                channel.members[other.uuid] = ChannelMember(other.uuid, channel.createdAt, u.uuid, other.tenant !== u.tenant)
            }
            store.channels[channel.uuid] = channel
            for (m in channel.members.keys) chat.deliver(channel.members.keys, "channel_join", obj("user" to m, "channel" to channel.uuid), push = false)
            ok(shapes.room(channel, u.uuid))
        }
        route("POST", "/app/chat/friend") { req, _ ->
            val u = actor(req)
            val other = store.users[req.json().str("to")] ?: throw HttpError(404, "No such user")
            u.friends += other.uuid
            other.friends += u.uuid
            ok(obj("uuid" to newId(), "from" to u.uuid, "from_name" to u.displayName, "to" to other.uuid))
        }
        route("GET", "/app/chat/status") { req, _ ->
            val u = actor(req)
            ok(obj("chat_available" to u.tenant.chatAvailable, "chat_enabled" to u.chatEnabled, "synced_at" to Instant.now().toEpochMilli(),
                "can_create_group" to true, "can_admin_public_groups" to false, "can_add_friend" to true))
        }
        route("PUT", "/app/chat/user/{userId}/mute") { req, p -> actor(req).chatMutedUsers += chatUser(p["userId"]); ok(null) }
        route("PUT", "/app/chat/user/{userId}/unmute") { req, p -> actor(req).chatMutedUsers -= chatUser(p["userId"]); ok(null) }
        route("PUT", "/app/chat/channel/{channelId}/avatar") { req, p ->
            val (_, c) = member(req, p["channelId"])
            c.avatar = try {
                JsonParser.parseString(String(req.body)).asJsonArray.map { it.asByte }.toByteArray()
            } catch (e: Exception) {
                req.body
            }
            c.updatedAt = Instant.now()
            ok(null)
        }
        route("GET", "/app/chat/channel/{channelId}/avatar") { req, p ->
            val (_, c) = member(req, p["channelId"])
            bytes(c.avatar ?: throw HttpError(404, "No avatar"), "image/jpeg")
        }
        route("DELETE", "/app/chat/channel/{channelId}/avatar") { req, p ->
            val (_, c) = member(req, p["channelId"])
            c.avatar ?: throw HttpError(404, "No avatar")
            c.avatar = null
            ok(null)
        }
        route("PUT", "/app/chat/channel/{channelId}/join") { req, p ->
            val u = actor(req)
            val c = store.channels[p["channelId"]]?.takeIf { it.tenant === u.tenant && !it.isPrivate } ?: throw HttpError(404, "No such channel")
            if (u.uuid !in c.members) {
                c.members[u.uuid] = ChannelMember(u.uuid, Instant.now(), null, false)
                chat.deliver(c.members.keys, "channel_join", obj("user" to u.uuid, "channel" to c.uuid), push = false)
            }
            ok(shapes.room(c, u.uuid))
        }
        route("PUT", "/app/chat/channel/{channelId}/leave") { req, p ->
            val (u, c) = member(req, p["channelId"])
            chat.deliver(c.members.keys, "channel_leave", obj("user" to u.uuid, "channel" to c.uuid), push = false)
            c.members.remove(u.uuid)
            ok(shapes.room(c, u.uuid))
        }
        route("PUT", "/app/chat/channel/{channelId}/mute") { req, p -> val (u, c) = member(req, p["channelId"]); c.mutedBy += u.uuid; ok(null) }
        route("PUT", "/app/chat/channel/{channelId}/unmute") { req, p -> val (u, c) = member(req, p["channelId"]); c.mutedBy -= u.uuid; ok(null) }
        route("PUT", "/app/chat/channel/{channelId}/{userId}") { req, p ->
            val (u, c) = member(req, p["channelId"])
            val other = store.users[p["userId"]] ?: throw HttpError(404, "No such user")
            if (!chat.canChat(u, other)) throw HttpError(403, "Not a contact")
            if (other.uuid !in c.members) {
                c.members[other.uuid] = ChannelMember(other.uuid, Instant.now(), u.uuid, other.tenant !== u.tenant)
                chat.deliver(c.members.keys, "channel_join", obj("user" to other.uuid, "channel" to c.uuid), push = false)
            }
            ok(shapes.room(c, u.uuid))
        }
        route("DELETE", "/app/chat/channel/{channelId}/{userId}") { req, p ->
            val (u, c) = member(req, p["channelId"])
            val other = p["userId"]!!
            if (other != u.uuid && c.createdBy != u.uuid) throw HttpError(403, "Only the channel's creator may remove members")
            if (other !in c.members) throw HttpError(404, "Not a member")
            chat.deliver(c.members.keys, "channel_leave", obj("user" to other, "channel" to c.uuid), push = false)
            c.members.remove(other)
            ok(null)
        }
        route("PUT", "/app/chat/channel/{channelId}") { req, p ->
            val (u, c) = member(req, p["channelId"])
            val body = req.json()
            body.str("name")?.let { c.name = it }
            body.str("description")?.let { c.description = it }
            c.updatedAt = Instant.now()
            ok(shapes.room(c, u.uuid))
        }
        route("DELETE", "/app/chat/channel/{channelId}") { req, p ->
            val (u, c) = member(req, p["channelId"])
            if (c.createdBy != u.uuid) throw HttpError(403, "Only the channel's creator may delete it")
            chat.deliver(c.members.keys, "channel_delete", obj("user" to u.uuid, "channel" to c.uuid), push = false)
            store.channels.remove(c.uuid)
            store.messages.values.removeAll { it.toType == "channel" && it.to == c.uuid }
            ok(null)
        }

        route("POST", "/app/chat/file") { req, _ ->
            val u = actor(req)
            val body = req.json()
            val files = body.arr("files").mapIndexed { i, f ->
                val o = f.asJsonObject
                val data = try { Base64.getMimeDecoder().decode(o.str("content") ?: "") } catch (e: IllegalArgumentException) { throw HttpError(400, "File content is not base64") }
                ChatFile(newId(), i, o.str("content_type"), o.str("name"), data)
            }
            if (files.isEmpty()) throw HttpError(400, "No files")
            val message = chat.post(u, body.str("to_type") ?: "user", body.str("to") ?: throw HttpError(400, "No 'to'"), body.str("content") ?: "", body.str("reply_to"), files, null)
            ok(shapes.message(message))
        }
        route("GET", "/app/chat/file/{fileId}") { req, p ->
            val f = store.chatFiles[p["fileId"]] ?: throw HttpError(404, "No such file")
            device(req)?.let { d ->
                val owner = store.messages.values.firstOrNull { m -> m.files.any { it === f } }
                if (owner != null && d.users.none { it in chat.participants(owner) }) throw HttpError(404, "No such file")
            }
            bytes(f.bytes, f.contentType ?: "application/octet-stream")
        }
        route("GET", "/app/chat/message") { req, _ ->
            val u = actor(req)
            val text = req.query("search") ?: ""
            ok(store.messages.values.filter { it.deletedAt == null && u.uuid in chat.participants(it) && it.content.contains(text, true) }
                .sortedByDescending { it.time }.map { shapes.message(it) })
        }
        route("POST", "/app/chat/message/delivered") { req, _ ->
            chat.markDelivered(actor(req), req.json().arr("messages").map { it.asString })
            ok(null)
        }
        route("GET", "/app/chat/message/{messageId}") { req, p -> ok(shapes.message(visibleMessage(actor(req), p["messageId"]))) }
        route("DELETE", "/app/chat/message/{messageId}") { req, p ->
            val u = actor(req)
            val m = visibleMessage(u, p["messageId"])
            if (m.from != u.uuid) throw HttpError(403, "Only the sender may delete a message")
            m.deletedAt = Instant.now()
            m.updatedAt = m.deletedAt!!
            m.content = ""
            chat.deliver(chat.participants(m) - u.uuid, "notify_message", shapes.incoming(m), push = false)
            ok(null)
        }
        route("POST", "/app/chat/message/{messageId}/reaction") { req, p ->
            val u = actor(req)
            val m = visibleMessage(u, p["messageId"])
            val content = req.json().str("content")?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "No content")
            m.reactions.removeAll { it.user == u.uuid && it.content == content }
            val reaction = ChatReaction(newId(), m.uuid, u.uuid, content, Instant.now())
            m.reactions += reaction
            chat.reactionsChanged(m)
            ok(shapes.reaction(reaction))
        }
        route("DELETE", "/app/chat/message/{messageId}/reaction/{reactionId}") { req, p ->
            val u = actor(req)
            val m = visibleMessage(u, p["messageId"])
            val key = p["reactionId"]!!
            if (!m.reactions.removeAll { it.user == u.uuid && (it.uuid == key || it.content == key) }) throw HttpError(404, "No such reaction")
            chat.reactionsChanged(m)
            ok(null)
        }
        route("GET", "/app/chat/{chatType}/{chatId}/messages") { req, p ->
            val u = actor(req)
            val chatType = p["chatType"]!!
            val chatId = p["chatId"]!!
            val byUpdate = req.query("filter_by_updated") == "true"
            val start = parseInstant(req.query("start"))
            var list = chat.messagesOf(u, chatType, chatId).filter { start == null || (if (byUpdate) it.updatedAt else it.time).isAfter(start) }
            list = if (req.query("newest_first") in listOf("yes", "true", "1")) list.sortedByDescending { it.time } else list.sortedBy { it.time }
            list = list.drop(req.query("offset")?.toIntOrNull() ?: 0).take(req.query("limit")?.toIntOrNull() ?: 100)
            val channel = if (chatType == "channel") store.channels[chatId] else null
            val people = when (chatType) {
                "user" -> listOfNotNull(u, store.users[chatId])
                "channel" -> channel!!.members.keys.mapNotNull { store.users[it] }
                else -> listOf(u)
            }
            ok(obj(
                "display_name" to when (chatType) {
                    "user" -> store.users[chatId]?.displayName
                    "channel" -> channel?.name
                    "integration" -> store.integrations[chatId]?.let { it.displayName ?: it.number }
                    else -> null
                },
                "active" to (chatType != "user" || store.users[chatId]?.chatEnabled == true),
                "messages" to list.map { shapes.message(it) },
                "channel" to channel?.let { shapes.room(it, u.uuid) },
                "participants" to people.map { obj("uuid" to it.uuid, "display_name" to it.displayName, "avatar" to it.avatarKey) },
            ))
        }
        route("PUT", "/app/chat/{chatType}/{chatId}/messages/read") { req, p ->
            val until = parseInstant(req.query("until")) ?: throw HttpError(400, "No or bad 'until'")
            chat.markRead(actor(req), p["chatType"]!!, p["chatId"]!!, until)
            ok(null)
        }
    }

    private fun chatUser(id: String?): String = store.users[id]?.uuid ?: throw HttpError(404, "No such user")

    private fun member(req: Req, channelId: String?): Pair<User, ChatChannel> {
        val u = actor(req)
        val c = store.channels[channelId] ?: throw HttpError(404, "No such channel")
        if (u.uuid !in c.members) throw HttpError(403, "Not a member of this channel")
        return u to c
    }

    private fun visibleMessage(u: User, id: String?): ChatMsg =
        store.messages[id]?.takeIf { u.uuid in chat.participants(it) } ?: throw HttpError(404, "No such message")

    private val voicemailDate = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)

    private fun mailboxRoutes() {
        route("GET", "/app/mailbox/user/details") { req, _ ->
            val u = actor(req)
            ok(store.mailboxes.values.filter { u.uuid in it.users }.map { obj("uuid" to it.uuid, "name" to it.name, "number" to it.number, "message_count" to it.messages.size) })
        }
        route("GET", "/app/mailbox/{uuid}/messages") { req, p ->
            ok(mailbox(req, p["uuid"]).messages.values.sortedByDescending { it.date }.map {
                obj("uuid" to it.uuid, "mailbox_uuid" to it.mailbox.uuid, "date" to voicemailDate.format(it.date), "from_number" to it.from,
                    "to_number" to it.to, "duration" to it.duration, "unread" to it.unread, "transcription" to it.transcription)
            })
        }
        route("DELETE", "/app/mailbox/{mailboxUuid}/messages/{uuid}") { req, p ->
            mailbox(req, p["mailboxUuid"]).messages.remove(p["uuid"]) ?: throw HttpError(404, "No such message")
            ok(null)
        }
        route("POST", "/app/mailbox/{mailboxUuid}/messages/{uuid}/seen") { req, p ->
            val message = mailbox(req, p["mailboxUuid"]).messages[p["uuid"]] ?: throw HttpError(404, "No such message")
            message.unread = false
            ok(null)
        }
        route("GET", "/app/mailbox-message/{uuid}/content") { req, p ->
            val u = actor(req)
            val message = store.mailboxes.values.filter { u.uuid in it.users }.firstNotNullOfOrNull { it.messages[p["uuid"]] }
                ?: throw HttpError(404, "No such message")
            ok(obj("message" to Base64.getEncoder().encodeToString(message.audio)))
        }
    }

    private fun mailbox(req: Req, id: String?): Mailbox {
        val u = actor(req)
        val key = if (id == "personal") u.personalMailbox else id
        return store.mailboxes[key]?.takeIf { u.uuid in it.users } ?: throw HttpError(404, "No such mailbox")
    }

    private fun directoryRoutes() {
        route("GET", "/app/inter-tenant/tenants") { req, _ ->
            val u = actor(req)
            ok(u.tenant.linkedTenants.mapNotNull { store.tenants[it] }.map { obj("uuid" to it.uuid, "name" to it.name, "prefix" to it.prefix) })
        }
        route("GET", "/app/inter-tenant/{tenantUuid}/clients") { req, p ->
            val u = actor(req)
            val tenant = store.tenants[p["tenantUuid"]]?.takeIf { it.uuid in u.tenant.linkedTenants } ?: throw HttpError(404, "No such tenant")
            ok(store.tenantUsers(tenant).map {
                obj("uuid" to it.uuid, "extension_number" to it.extension, "display_name" to it.displayName, "sip_name" to it.sipName,
                    "avatar_key" to it.avatarKey, "can_chat" to it.chatEnabled)
            })
        }
        route("GET", "/app/short-codes") { req, _ ->
            val u = actor(req)
            ok(store.shortCodes.filter { it.tenant === u.tenant }.map { shortCode(it) })
        }
        route("GET", "/app/phone-books") { req, _ ->
            val u = actor(req)
            ok(store.phoneBooks.values.filter { it.tenant === u.tenant }.map { phoneBook(it) })
        }
        route("GET", "/app/phone-books/{phoneBookId}/contacts") { req, p ->
            val book = phoneBookOf(req, p["phoneBookId"])
            val since = req.query("updated_since")?.toLongOrNull()?.let { Instant.ofEpochSecond(it) }
            val all = book.contacts.values.filter { if (since == null) !it.deleted else it.updatedAt.isAfter(since) }
            val limit = (req.query("limit")?.toIntOrNull() ?: 100).coerceAtLeast(1)
            val page = (req.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            plain(obj(
                "items" to all.drop((page - 1) * limit).take(limit).map { shapes.phoneContact(it) },
                "page" to page,
                "total_pages" to (all.size + limit - 1) / limit,
            ))
        }
        route("POST", "/app/phone-books/{phoneBookId}/contacts") { req, p ->
            val book = phoneBookOf(req, p["phoneBookId"])
            val contact = PhoneContact(newId())
            fillContact(contact, req.json())
            book.contacts[contact.uuid] = contact
            ok(shapes.phoneContact(contact))
        }
        route("PUT", "/app/phone-books/{phoneBookUuid}/contacts/{contactUuid}") { req, p ->
            val contact = phoneBookOf(req, p["phoneBookUuid"]).contacts[p["contactUuid"]]?.takeIf { !it.deleted } ?: throw HttpError(404, "No such contact")
            fillContact(contact, req.json())
            ok(shapes.phoneContact(contact))
        }
        route("DELETE", "/app/phone-books/{phoneBookUuid}/contacts/{contactUuid}") { req, p ->
            val contact = phoneBookOf(req, p["phoneBookUuid"]).contacts[p["contactUuid"]]?.takeIf { !it.deleted } ?: throw HttpError(404, "No such contact")
            contact.deleted = true
            contact.updatedAt = Instant.now()
            ok(null)
        }
    }

    private fun phoneBookOf(req: Req, id: String?): PhoneBook {
        val u = actor(req)
        return store.phoneBooks[id]?.takeIf { it.tenant === u.tenant } ?: throw HttpError(404, "No such phone book")
    }

    /** AddContactRequest in; the details are kept in ApiContactDetail form (type_id, is_primary). */
    private fun fillContact(c: PhoneContact, body: JsonObject) {
        val first = body.str("first_name") ?: ""
        val last = body.str("last_name") ?: ""
        val company = body.str("company_name") ?: ""
        if (first.isBlank() && last.isBlank() && company.isBlank()) throw HttpError(400, "A contact needs a name")
        c.firstName = first
        c.lastName = last
        c.companyName = company
        c.details = body.arr("details").map { d ->
            val o = d.asJsonObject
            obj("type_id" to (o.get("type")?.asInt ?: 0), "value" to o.str("value"), "label" to o.str("label"), "is_primary" to (o.bool("primary") ?: false))
        }
        c.updatedAt = Instant.now()
    }

    private fun staticRoutes() {
        route("GET", "/avatars/{key}") { _, p -> bytes(store.avatars[p["key"]] ?: throw HttpError(404, "No avatar"), "image/jpeg") }
        route("GET", "/avatars/email/{email}") { _, p ->
            val key = store.users.values.firstOrNull { it.email.equals(p["email"], true) }?.avatarKey
            bytes(store.avatars[key] ?: throw HttpError(404, "No avatar"), "image/jpeg")
        }
        route("GET", "/sounds/{file}") { _, p ->
            bytes(store.sounds[p["file"]!!.removeSuffix(".wav")]?.audio ?: throw HttpError(404, "No such sound"), "audio/wav")
        }
        route("GET", "/help") { _, _ -> page("Help", "How to use the Beldavio business phone app: calls, voicemail, contacts, chat, meetings and settings.") }
        route("GET", "/privacy") { _, _ -> page("Privacy policy", "Which data the Beldavio business phone app keeps about its users, and why.") }
    }

    /** A web page: its title, a line on what it is, and the support address (the app's support_address) for questions. */
    private fun page(title: String, text: String) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1><p>$text</p>" +
            "<p>Questions? Write to <a href=\"mailto:support@beldavio.invalid\">support@beldavio.invalid</a>.</p></body></html>")
}
