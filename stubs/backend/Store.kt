// Stand-in replacement of the company's backend for this machine (DEVELOPERS: outside code or a
// server that can't be had gets a small working replacement in stubs/). This file holds the
// in-memory state of the replacement server and the seed it starts with; BackendServer.kt serves it.
//
// Seed (built by seed() at every start):
//   Tenant "Acme Ltd", company (deployment) code ACME42, inter-tenant dial prefix 91
//     Alice Archer  ext 101  alice@acme.test  password alice-pass  mobile +447700900101  SIP acme.alice / sip-alice
//     Bob Baker     ext 102  bob@acme.test    password bob-pass    mobile +447700900102  SIP acme.bob   / sip-bob
//     Carol Clark   ext 103  carol@acme.test  password carol-pass  mobile +447700900103  SIP acme.carol / sip-carol
//     hunt group "Sales" ext 600 (Alice, Bob); department "Support" (Bob, Carol)
//     phone book "Company contacts": Erin Evans, Frank Foster, Grace Green
//     mailboxes: Alice's personal mailbox (number 101) holding one unread voicemail from +442079460123,
//                shared "Sales voicemail" (ext 650; Alice, Bob)
//     parking slots 1-3 on short codes *801 *802 *803; short codes *1 (togglerecording), *2 (playsound)
//     caller ids "Acme main" +442079460000 (SMS), "Acme sales" +442079460001; sound "Welcome"
//     public chat channel "general" (all three) with one message from Bob
//     meeting room "Weekly sync" (custom url weekly-sync; Alice admin, Bob)
//   Tenant "Globex", company code GLBX77, prefix 92
//     Dave Dunn ext 201 dave@globex.test password dave-pass mobile +447700900201 SIP globex.dave / sip-dave
//     a pending invite for alice@acme.test to Globex (account ext 202)
// The api secret the app sends as X-Auth-Token is "local-api-secret" (res/values/strings.xml api_secret).
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.math.PI
import kotlin.math.sin

internal val gson = Gson()

internal fun iso(instant: Instant?): String? = instant?.truncatedTo(ChronoUnit.MILLIS)?.toString()

/** A JSON object from pairs; null values are left out, as Gson leaves out null fields. */
internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((k, v) in pairs) if (v != null) o.add(k, el(v))
    return o
}

internal fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Instant -> JsonPrimitive(iso(v))
    is Iterable<*> -> JsonArray().apply { v.forEach { add(el(it)) } }
    else -> gson.toJsonTree(v)
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

internal fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean

internal fun JsonObject.objAt(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

internal fun JsonObject.arr(key: String): List<JsonElement> = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()

internal fun parseInstant(text: String?): Instant? =
    if (text.isNullOrBlank()) null else try { Instant.parse(text) } catch (e: Exception) { null }

/** Thrown by a handler to answer with this status. */
internal class HttpError(val code: Int, message: String) : Exception(message)

internal fun id(kind: String, key: String): String = UUID.nameUUIDFromBytes("$kind:$key".toByteArray()).toString()

internal fun newId(): String = UUID.randomUUID().toString()

class Tenant(val uuid: String, val numericId: Int, val name: String, val code: String, val prefix: Int) {
    var chatAvailable = true
    /** The company records every call (DeviceInfo's global_recording): its users cannot switch their own recording. */
    var globalRecording = false
    val linkedTenants = mutableSetOf<String>()
}

class User(
    val uuid: String,
    val numericId: Int,
    val tenant: Tenant,
    var displayName: String,
    var extension: Int,
    var email: String,
    var password: String,
    var mobile: String?,
    val sipName: String,
    val sipPassword: String,
) {
    var callRecording = false
    var canPickup = true
    var canListen = false
    var canWhisper = false
    var canBarge = false
    var chatEnabled = true
    var muteChatNotifications = false
    var callerId: String? = null
    var messageId: String? = null
    var globalDnd = false
    var auxCode = "available"
    var queueAvailable = true
    var chatStatus: String? = "online"
    var callHandlingActive = false
    var callHandling: JsonObject? = null
    val globalSettings = mutableListOf<JsonObject>()
    var avatarKey: String? = null
    var inclusiveSecsRemaining: Long = 3600
    var personalMailbox: String? = null
    val chatMutedUsers = mutableSetOf<String>()
    val friends = mutableSetOf<String>()
    var recordingUploaded = false
    /** When the presence last changed, as AgentEntry and UserProfile report it. */
    var presenceAt: Instant = Instant.now()
}

class Device(val uuid: String, var token: String) {
    var model: String? = null
    var nickname: String? = null
    var platform = 1
    var appVersion: String? = null
    var dnd: JsonObject? = null
    val users = linkedSetOf<String>()
    /** Users whose password this device proved, so that it may log in as them. */
    val loginGrants = mutableSetOf<String>()
}

class DeploymentRequest(val uuid: String, val device: Device, val tenant: Tenant, val name: String, val email: String) {
    var state = "pending"
    var user: User? = null
}

class PhoneBook(val uuid: String, val tenant: Tenant, val name: String) {
    val contacts = linkedMapOf<String, PhoneContact>()
}

class PhoneContact(val uuid: String) {
    var firstName = ""
    var lastName = ""
    var companyName = ""
    var details: List<JsonObject> = emptyList()
    var deleted = false
    var updatedAt: Instant = Instant.now()
}

class Mailbox(val uuid: String, val tenant: Tenant, val name: String, val number: String, val extension: Int) {
    val users = linkedSetOf<String>()
    val messages = linkedMapOf<String, Voicemail>()
}

class Voicemail(val uuid: String, val mailbox: Mailbox, val date: Instant, val from: String?, val to: String?, val duration: Int, val audio: ByteArray) {
    var unread = true
    var transcription: String? = null
}

class ParkingSlotState(val tenant: Tenant, val slotNumber: Int, val shortCode: String) {
    var parkedCallId: String? = null
    var direction: String? = null
    var from: String? = null
    var to: String? = null
    var time: Instant? = null
}

class ShortCode(val uuid: String, val tenant: Tenant, val code: String, val features: List<Pair<String, String?>>)

class CallerId(val uuid: String, val tenant: Tenant, val display: String, val name: String?, val supportsSms: Boolean)

class Sound(val uuid: String, val tenant: Tenant, val name: String, val fileName: String, val shared: Boolean, val audio: ByteArray)

class HuntGroup(val uuid: String, val tenant: Tenant, val name: String, val extension: Int, val members: List<String>)

class Department(val uuid: String, val tenant: Tenant, val name: String, val description: String, val users: List<String>)

class ChatChannel(val uuid: String, val tenant: Tenant, var name: String?, var description: String?, val isPrivate: Boolean, val createdBy: String) {
    val createdAt: Instant = Instant.now()
    var updatedAt: Instant = createdAt
    val members = linkedMapOf<String, ChannelMember>()
    val mutedBy = mutableSetOf<String>()
    var avatar: ByteArray? = null
    var quickGroup = false
    var phoneNumbers: List<String> = emptyList()
}

class ChannelMember(val user: String, val joinedAt: Instant, val invitedBy: String?, val external: Boolean)

class Integration(val uuid: String, val owner: String, val channel: String, val number: String, val displayName: String?)

class ChatFile(val uuid: String, val index: Int, val contentType: String?, val name: String?, val bytes: ByteArray)

class ChatReaction(val uuid: String, val message: String, val user: String, val content: String, val time: Instant)

class ChatMsg(val uuid: String, val from: String, val toType: String, val to: String, var content: String, val time: Instant) {
    var updatedAt: Instant = time
    var deletedAt: Instant? = null
    val delivered = linkedMapOf<String, Instant>()
    val read = linkedMapOf<String, Instant>()
    val reactions = mutableListOf<ChatReaction>()
    var files: List<ChatFile> = emptyList()
    var replyTo: String? = null
    val threadMembers = linkedSetOf<String>()
    var threadCount = 0
}

class MeetRoom(val uuid: String, val tenant: Tenant, val createdBy: String?) {
    var name = ""
    var customUrl = ""
    var members: List<JsonObject> = emptyList()
    var description: String? = null
    var password: String? = null
    var isOpen = false
    var forceWaitingRoom = false
    var forcePassword = false
    var showToAll = false
    var muteOnEntry = false
    var allowMuting = true
    var temporary = false
    fun isAdmin(userUuid: String?): Boolean =
        userUuid != null && (userUuid == createdBy || members.any { it.str("user_id") == userUuid && it.bool("admin") == true })
    fun isInvited(userUuid: String?): Boolean = userUuid != null && (isAdmin(userUuid) || members.any { it.str("user_id") == userUuid })
}

class Invite(val uuid: String, val tenant: Tenant, val email: String, val user: User) {
    var accepted = false
}

class TwoFactorCode(val uuid: String, val user: User, val device: String, val location: String) {
    var state = "pending"
}

class PairCode(val code: String, val user: User, val validUntil: Instant)

class LinkCode(val code: String) {
    var device: Device? = null
}

class MeetQrSession(val id: String) {
    var user: User? = null
}

class SmsCode(val number: String, val code: String, val expires: Instant)

/** A push message the backend sent to a device (Firebase Cloud Messaging data, as a map). */
class Push(val deviceToken: String, val data: Map<String, String>)

class Store {
    val lock = Any()
    val apiSecret = "local-api-secret"
    var minimumAppVersion: String? = null

    val tenants = linkedMapOf<String, Tenant>()
    val users = linkedMapOf<String, User>()
    val devices = linkedMapOf<String, Device>()
    val deployments = mutableListOf<DeploymentRequest>()
    val phoneBooks = linkedMapOf<String, PhoneBook>()
    val mailboxes = linkedMapOf<String, Mailbox>()
    val parkingSlots = mutableListOf<ParkingSlotState>()
    val shortCodes = mutableListOf<ShortCode>()
    val callerIds = linkedMapOf<String, CallerId>()
    val sounds = linkedMapOf<String, Sound>()
    val huntGroups = mutableListOf<HuntGroup>()
    val departments = mutableListOf<Department>()
    val channels = linkedMapOf<String, ChatChannel>()
    val integrations = linkedMapOf<String, Integration>()
    val messages = linkedMapOf<String, ChatMsg>()
    val chatFiles = linkedMapOf<String, ChatFile>()
    /** "user|chatType|chatId" to the time up to which that user has read that chat. */
    val readUntil = mutableMapOf<String, Instant>()
    val rooms = linkedMapOf<String, MeetRoom>()
    val invites = mutableListOf<Invite>()
    val twoFactorCodes = linkedMapOf<String, TwoFactorCode>()
    val pairCodes = mutableListOf<PairCode>()
    val linkCodes = linkedMapOf<String, LinkCode>()
    val meetQrSessions = linkedMapOf<String, MeetQrSession>()
    val smsCodes = mutableListOf<SmsCode>()
    val avatars = linkedMapOf<String, ByteArray>()
    /** Everything "sent" out of the machine: SMS texts by number, and pushes by device. */
    val smsOutbox = mutableListOf<Pair<String, String>>()
    val pushes = mutableListOf<Push>()
    val appVersions = mutableMapOf<String, String>()
    /** Users whose password was given without a device token, until when a new device may sign in as them. */
    val openGrants = mutableMapOf<String, Instant>()

    private var nextNumericId = 1

    fun numericId() = nextNumericId++

    // ---- lookups ----

    fun userByUuid(uuid: String?): User? = uuid?.let { users[it] }

    fun deviceByToken(token: String?): Device? = token?.let { t -> devices.values.firstOrNull { it.token == t } }

    fun tenantUsers(tenant: Tenant) = users.values.filter { it.tenant === tenant }

    fun userByExtension(tenant: Tenant, extension: String): User? =
        tenantUsers(tenant).firstOrNull { it.extension.toString() == extension }

    fun userBySipName(name: String?): User? = name?.let { n -> users.values.firstOrNull { it.sipName.equals(n, true) } }

    /** A user id, uuid, SIP name or extension, as the app's getUser path allows. */
    fun findUser(tenant: Tenant, key: String): User? =
        users[key] ?: users.values.firstOrNull { it.numericId.toString() == key && it.tenant === tenant }
        ?: userBySipName(key) ?: userByExtension(tenant, key)

    fun devicesOf(user: User) = devices.values.filter { user.uuid in it.users }

    fun push(user: User, data: Map<String, String>) {
        for (device in devicesOf(user)) pushes += Push(device.token, data)
    }

    // ---- seed ----

    fun seed() {
        val acme = Tenant(id("tenant", "acme"), numericId(), "Acme Ltd", "ACME42", 91)
        val globex = Tenant(id("tenant", "globex"), numericId(), "Globex", "GLBX77", 92)
        acme.linkedTenants += globex.uuid
        globex.linkedTenants += acme.uuid
        tenants[acme.uuid] = acme
        tenants[globex.uuid] = globex

        val alice = addUser(acme, "Alice Archer", 101, "alice@acme.test", "alice-pass", "+447700900101", "acme.alice", "sip-alice")
        val bob = addUser(acme, "Bob Baker", 102, "bob@acme.test", "bob-pass", "+447700900102", "acme.bob", "sip-bob")
        val carol = addUser(acme, "Carol Clark", 103, "carol@acme.test", "carol-pass", "+447700900103", "acme.carol", "sip-carol")
        addUser(globex, "Dave Dunn", 201, "dave@globex.test", "dave-pass", "+447700900201", "globex.dave", "sip-dave")
        alice.callRecording = true
        alice.canListen = true

        huntGroups += HuntGroup(id("huntgroup", "sales"), acme, "Sales", 600, listOf(alice.uuid, bob.uuid))
        departments += Department(id("department", "support"), acme, "Support", "Customer support", listOf(bob.uuid, carol.uuid))

        val book = PhoneBook(id("phonebook", "acme"), acme, "Company contacts")
        phoneBooks[book.uuid] = book
        for ((first, last, number) in listOf(
            Triple("Erin", "Evans", "+442079460201"),
            Triple("Frank", "Foster", "+442079460202"),
            Triple("Grace", "Green", "+442079460203"),
        )) {
            val contact = PhoneContact(id("contact", first))
            contact.firstName = first
            contact.lastName = last
            contact.companyName = "Initech"
            contact.details = listOf(obj("type_id" to 1, "value" to number, "label" to "work", "is_primary" to true))
            book.contacts[contact.uuid] = contact
        }

        val personal = Mailbox(id("mailbox", "alice"), acme, "Alice Archer", "101", 101)
        personal.users += alice.uuid
        alice.personalMailbox = personal.uuid
        mailboxes[personal.uuid] = personal
        val voicemail = Voicemail(id("voicemail", "alice-1"), personal, Instant.now().minus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS),
            "+442079460123", "101", 3, tone(3))
        voicemail.transcription = "Hello Alice, this is Erin from Initech. Please call me back."
        personal.messages[voicemail.uuid] = voicemail
        val shared = Mailbox(id("mailbox", "sales"), acme, "Sales voicemail", "650", 650)
        shared.users += listOf(alice.uuid, bob.uuid)
        mailboxes[shared.uuid] = shared

        for (n in 1..3) parkingSlots += ParkingSlotState(acme, n, "*80$n")
        val welcome = Sound(id("sound", "welcome"), acme, "Welcome", "welcome.wav", true, tone(1))
        sounds[welcome.uuid] = welcome
        // A short code's details name its feature under "feature", with the feature's own details beside it.
        shortCodes += ShortCode(id("shortcode", "*1"), acme, "*1", listOf("feature" to "togglerecording"))
        shortCodes += ShortCode(id("shortcode", "*2"), acme, "*2", listOf("feature" to "playsound", "sound_name" to welcome.name))
        for (slot in parkingSlots) shortCodes += ShortCode(id("shortcode", slot.shortCode), acme, slot.shortCode, listOf("feature" to "parkretrieve", "slot" to slot.slotNumber.toString()))
        for ((name, display, sms) in listOf(Triple("Acme main", "+442079460000", true), Triple("Acme sales", "+442079460001", false))) {
            val callerId = CallerId(id("callerid", name), acme, display, name, sms)
            callerIds[callerId.uuid] = callerId
        }

        val general = ChatChannel(id("channel", "general"), acme, "general", "Company-wide channel", false, alice.uuid)
        for (u in listOf(alice, bob, carol)) general.members[u.uuid] = ChannelMember(u.uuid, general.createdAt, alice.uuid, false)
        channels[general.uuid] = general
        val welcomeMessage = ChatMsg(id("message", "welcome"), bob.uuid, "channel", general.uuid, "Welcome to Acme chat!", Instant.now().minus(1, ChronoUnit.HOURS))
        messages[welcomeMessage.uuid] = welcomeMessage

        val room = MeetRoom(id("room", "weekly-sync"), acme, alice.uuid)
        room.name = "Weekly sync"
        room.customUrl = "weekly-sync"
        room.description = "Team meeting every Monday"
        room.isOpen = true
        room.members = listOf(
            obj("user_id" to alice.uuid, "user_name" to alice.displayName, "admin" to true),
            obj("user_id" to bob.uuid, "user_name" to bob.displayName, "admin" to false),
        )
        rooms[room.uuid] = room

        val invited = User(id("user", "alice-globex"), numericId(), globex, "Alice Archer", 202, "alice@acme.test", "alice-pass", "+447700900101", "globex.alice", "sip-alice-globex")
        invites += Invite(id("invite", "alice-globex"), globex, "alice@acme.test", invited)
    }

    fun addUser(tenant: Tenant, name: String, extension: Int, email: String, password: String, mobile: String?, sipName: String, sipPassword: String): User {
        val user = User(id("user", sipName), numericId(), tenant, name, extension, email, password, mobile, sipName, sipPassword)
        users[user.uuid] = user
        return user
    }

    /** A mono 8 kHz 16-bit WAV holding [seconds] of a 440 Hz tone: the audio of seeded voicemail and sounds. */
    fun tone(seconds: Int): ByteArray {
        val rate = 8000
        val samples = rate * seconds
        val data = ByteArrayOutputStream()
        for (i in 0 until samples) {
            val v = (sin(2 * PI * 440 * i / rate) * 8000).toInt()
            data.write(v and 0xff)
            data.write((v shr 8) and 0xff)
        }
        val pcm = data.toByteArray()
        val out = ByteArrayOutputStream()
        fun int32(v: Int) = repeat(4) { out.write((v shr (8 * it)) and 0xff) }
        fun int16(v: Int) = repeat(2) { out.write((v shr (8 * it)) and 0xff) }
        out.write("RIFF".toByteArray()); int32(36 + pcm.size); out.write("WAVE".toByteArray())
        out.write("fmt ".toByteArray()); int32(16); int16(1); int16(1); int32(rate); int32(rate * 2); int16(2); int16(16)
        out.write("data".toByteArray()); int32(pcm.size); out.write(pcm)
        return out.toByteArray()
    }
}
