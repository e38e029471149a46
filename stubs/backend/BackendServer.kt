// Stand-in replacement of the company's backend for this machine: the app's REST API and its three
// websockets (chat/presence, SIP, meetings) served in-process on 127.0.0.1 with okhttp's
// MockWebServer, holding its state in memory (Store.kt; seed data listed there). It does the work
// the app's jobs ask of the real backend; what leaves a real backend for the outside world (SMS,
// Firebase pushes) is kept in outboxes that tests read (smsSentTo, pushesFor), and the company admin's
// actions are methods here (approveDeployment, requestTwoFactor, depositVoicemail ...).
//
// Start it from a test or the start harness:
//     val backend = BackendServer().start()      // port 8085, as res/values/strings.xml expects
//     ...
//     backend.shutdown()
package stubs.backend

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.random.Random

class BackendServer {
    val store = Store().apply { seed() }
    internal val shapes = Shapes(store)
    internal val chat = ChatSocket(this)
    internal val sip = SipSocket(this)
    internal val meet = MeetSocket(this)
    internal val rest = RestApi(this)
    private var web: MockWebServer? = null
    var baseUrl = "http://127.0.0.1:8085"
        private set

    fun start(port: Int = 8085): BackendServer {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        val dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath
                val upgrade = request.getHeader("Upgrade").equals("websocket", true)
                return when {
                    upgrade && path == "/chat" -> MockResponse().withWebSocketUpgrade(chat.newSession())
                    upgrade && path == "/sip" -> MockResponse().withWebSocketUpgrade(sip.newSession())
                    upgrade && path == "/meet" -> MockResponse().apply {
                        request.getHeader("Sec-WebSocket-Protocol")?.let { setHeader("Sec-WebSocket-Protocol", it) }
                    }.withWebSocketUpgrade(meet.newSession())
                    else -> rest.handle(request)
                }
            }
        }
        // The app's own settings name port 8085: test classes run side by side, so one that needs it
        // waits until another has let it go (a whole class of the other's may run first).
        val deadline = System.currentTimeMillis() + 900_000
        var server: MockWebServer
        while (true) {
            server = MockWebServer()
            server.dispatcher = dispatcher
            try {
                server.start(InetAddress.getByName("127.0.0.1"), port)
                break
            } catch (e: java.net.BindException) {
                if (port == 0 || System.currentTimeMillis() > deadline) throw e
                Thread.sleep(200)
            }
        }
        baseUrl = "http://127.0.0.1:${server.port}"
        web = server
        return this
    }

    fun shutdown() {
        sip.shutdown()
        web?.shutdown()
        web = null
    }

    val port: Int get() = web?.port ?: -1

    // ---- what the company's admin and the outside world do ----

    fun userUuid(email: String, tenantCode: String = "ACME42"): String = synchronized(store.lock) {
        store.users.values.first { it.email.equals(email, true) && it.tenant.code == tenantCode }.uuid
    }

    /** The admin approves the pending deployments of this company code; returns the users the devices got. */
    fun approveDeployment(code: String): List<String> = synchronized(store.lock) {
        store.deployments.filter { it.state == "pending" && it.tenant.code.equals(code, true) }.map { request ->
            val tenant = request.tenant
            val user = store.tenantUsers(tenant).firstOrNull { it.email.equals(request.email, true) } ?: run {
                val ext = (store.tenantUsers(tenant).maxOfOrNull { it.extension } ?: 100) + 1
                store.addUser(tenant, request.name, ext, request.email, newId(), null, "${tenant.code.lowercase()}.$ext", newId().take(12))
            }
            request.user = user
            request.state = "approved"
            request.device.users += user.uuid
            store.pushes += Push(request.device.token, mapOf("type" to "activation_complete"))
            user.uuid
        }
    }

    fun rejectDeployment(code: String) = synchronized(store.lock) {
        store.deployments.filter { it.state == "pending" && it.tenant.code.equals(code, true) }.forEach { it.state = "rejected" }
    }

    /** The texts sent by SMS to this number, oldest first. */
    fun smsSentTo(number: String): List<String> = synchronized(store.lock) {
        store.smsOutbox.filter { it.first == number.filter { c -> c.isDigit() || c == '+' } }.map { it.second }
    }

    /** The verification code of the last SMS sent to this number. */
    fun lastSmsCode(number: String): String? = smsSentTo(number).lastOrNull()?.let { Regex("\\d{6}").find(it)?.value }

    /** The pushes (Firebase data messages) sent to this device token, oldest first. */
    fun pushesFor(deviceToken: String): List<Map<String, String>> = synchronized(store.lock) {
        store.pushes.filter { it.deviceToken == deviceToken }.map { it.data }
    }

    /** A desktop app shows this code for a phone to link it (POST /app/device-link-code/activate). */
    fun createDeviceLinkCode(): String = synchronized(store.lock) {
        val code = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[Random.nextInt(32)] }.joinToString("")
        store.linkCodes[code] = LinkCode(code)
        code
    }

    /**
     * A desktop shows this meeting QR text, "meet/~/" and its session's id, for a phone to sign it in (POST /app/meet/qr-code
     * with the text); [meetQrUser] gives the user who did, or null.
     */
    fun createMeetQrSession(): String = synchronized(store.lock) { newId().also { store.meetQrSessions[it] = MeetQrSession(it) }.let { "meet/~/$it" } }

    fun meetQrUser(code: String): String? = synchronized(store.lock) { store.meetQrSessions[code.removePrefix("meet/~/")]?.user?.uuid }

    /** Someone signs in as this user elsewhere: the user's devices get a login_request push to approve or reject. */
    fun requestTwoFactor(userUuid: String, device: String, location: String): String = synchronized(store.lock) {
        val user = store.users[userUuid] ?: error("No such user")
        val code = TwoFactorCode(newId(), user, device, location)
        store.twoFactorCodes[code.uuid] = code
        store.push(user, mapOf("type" to "login_request",
            "data" to gson.toJson(obj("user_id" to user.uuid, "request_id" to code.uuid, "device" to device, "location" to location))))
        code.uuid
    }

    /** "pending", "approved" or "rejected". */
    fun twoFactorState(codeId: String): String? = synchronized(store.lock) { store.twoFactorCodes[codeId]?.state }

    /** A caller leaves a voicemail; the mailbox's users get a new_voicemail push naming the mailbox (the app opens it) and the caller. */
    fun depositVoicemail(mailboxUuid: String, fromNumber: String, seconds: Int): String = synchronized(store.lock) {
        val mailbox = store.mailboxes[mailboxUuid] ?: error("No such mailbox")
        val message = Voicemail(newId(), mailbox, Instant.now().truncatedTo(ChronoUnit.SECONDS), fromNumber, mailbox.number, seconds, store.tone(seconds))
        mailbox.messages[message.uuid] = message
        for (u in mailbox.users.mapNotNull { store.users[it] }) {
            store.push(u, mapOf("type" to "new_voicemail", "data" to gson.toJson(obj("voicemail_id" to mailbox.uuid, "caller" to fromNumber))))
        }
        message.uuid
    }

    /** Ended calls, oldest first, as JSON text: call_id, from, to, targets, start, answered, end. */
    fun callHistory(): List<String> = synchronized(store.lock) { sip.history.map { gson.toJson(it) } }
}
