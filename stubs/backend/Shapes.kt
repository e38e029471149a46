// Stand-in replacement of the company's backend for this machine (see Store.kt): the JSON shapes it
// answers with, written from the app's Gson model classes (their @SerializedName names): ApiUser,
// DeviceInfo, Message2, Room, Conversation, MeetingRoom and the others named in app/api/ApiService.kt.
package stubs.backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class Shapes(private val store: Store) {

    private val defaultHandling = obj("then" to "voicemail", "is_advanced" to false)

    fun callerId(uuid: String?): JsonObject? = store.callerIds[uuid]?.let {
        obj("uuid" to it.uuid, "display" to it.display, "name" to it.name, "supports_sms" to it.supportsSms)
    }

    /** api.models.ApiUser; the SIP password only goes to the user it belongs to. */
    fun apiUser(u: User, self: Boolean): JsonObject {
        val handling = u.callHandling
        return obj(
            "uuid" to u.uuid,
            "user_name" to u.sipName,
            "user_password" to (if (self) u.sipPassword else null),
            "extension" to u.extension,
            "display_name" to u.displayName,
            "call_recording" to u.callRecording,
            "can_pickup" to u.canPickup,
            "can_listen" to u.canListen,
            "can_whisper" to u.canWhisper,
            "can_barge" to u.canBarge,
            "call_handling_active" to u.callHandlingActive,
            "call_handling" to obj(
                "WhenBusyGalreNix" to (handling?.objAt("new_when_busy") ?: defaultHandling),
                "WhenNoAnswerGalreNix" to (handling?.objAt("new_no_answer") ?: defaultHandling),
                "WhenUnreachableGalreNix" to (handling?.objAt("new_when_unreachable") ?: defaultHandling),
            ),
            "caller_id" to callerId(u.callerId),
            "message_id" to callerId(u.messageId),
            "inclusive_secs_remaining" to u.inclusiveSecsRemaining,
            "support_phone_number" to "+442079460999",
            "can_be_listened" to true,
            "can_be_whispered" to true,
            "can_be_barged" to true,
            "can_be_picked_up" to true,
            "allow_direct_calls" to false,
            "use_direct_calls" to false,
            "profile_key" to u.email,
            "chat_enabled" to u.chatEnabled,
            "mute_chat_notifications" to u.muteChatNotifications,
            "allow_aux_codes" to true,
            "allow_custom_aux_codes" to true,
            "personal_mailbox" to u.personalMailbox,
            "app_allow_conference" to true,
            "app_allow_meet" to true,
            "app_disable_dnd" to false,
            "app_hide_hunt_groups" to false,
            "available_in_call_queue" to u.queueAvailable,
            "chat_config" to obj("can_create_group" to true, "can_admin_all_public_groups" to false, "can_add_friend" to true),
            "available_mailbox_ids" to store.mailboxes.values.filter { u.uuid in it.users }.map { it.uuid },
        )
    }

    /** app.request.DeviceInfo: one device as signed in for one user. */
    fun deviceInfo(d: Device, u: User?, tenant: Tenant? = u?.tenant): JsonObject = obj(
        "device_uuid" to d.uuid,
        "device_token" to d.token,
        "device_platform" to d.platform,
        "device_model" to d.model,
        "device_nickname" to d.nickname,
        "account_id" to tenant?.numericId,
        "account_name" to tenant?.name,
        "user_details" to u?.let { apiUser(it, true) },
        "global_recording" to tenant?.globalRecording,
    )

    /** UserProfile (REST, time in milliseconds) or AgentEntry (socket, time in seconds). */
    fun presence(u: User, status: String, appOpen: Boolean, millis: Boolean): JsonObject = obj(
        "sipuser" to u.sipName,
        "status" to status,
        "time" to if (millis) u.presenceAt.toEpochMilli() else u.presenceAt.epochSecond,
        "details" to obj("display_name" to u.displayName),
        "app" to obj("status" to if (appOpen) "open" else "closed"),
        "chat" to obj("status" to u.chatStatus),
        "aux_code" to obj("code" to u.auxCode),
        "queue_available" to u.queueAvailable,
        "global_dnd" to u.globalDnd,
    )

    fun parkingPresence(slot: ParkingSlotState): JsonObject = obj(
        "sipuser" to "${slot.slotNumber}@parking",
        "status" to (slot.direction ?: "open"),
        "time" to (slot.time ?: Instant.EPOCH).epochSecond,
        "details" to obj("display_name" to (if (slot.direction == "initiator") slot.from else slot.to)),
    )

    fun parkingSlot(slot: ParkingSlotState): JsonObject = obj(
        "slot_number" to slot.slotNumber,
        "short_code" to slot.shortCode,
        "direction" to (slot.direction ?: "open"),
        "from" to slot.from,
        "to" to slot.to,
        "time" to slot.time,
    )

    fun phoneContact(c: PhoneContact): JsonObject = obj(
        "uuid" to c.uuid,
        "first_name" to c.firstName,
        "last_name" to c.lastName,
        "company_name" to c.companyName,
        "details" to c.details,
        "is_deleted" to c.deleted,
    )

    fun meetingRoom(r: MeetRoom): JsonObject = obj(
        "uuid" to r.uuid,
        "name" to r.name,
        "custom_url" to r.customUrl,
        "members" to r.members,
        "description" to r.description,
        "password" to r.password,
        "is_open" to r.isOpen,
        "force_waiting_room" to r.forceWaitingRoom,
        "force_password" to r.forcePassword,
        "show_to_all" to r.showToAll,
        "mute_on_entry" to r.muteOnEntry,
        "allow_muting" to r.allowMuting,
    )

    fun anonymousRoom(r: MeetRoom): JsonObject = obj(
        "uuid" to r.uuid,
        "display_name" to r.name,
        "custom_url" to r.customUrl,
        "description" to r.description,
        "is_open" to r.isOpen,
        "can_join_anonymously" to r.isOpen,
        "requires_password" to (r.forcePassword || r.password != null),
        "mute_on_entry" to r.muteOnEntry,
        "allow_muting" to r.allowMuting,
        "force_password" to r.forcePassword,
        "invited_members" to r.members,
    )

    // ---- chat ----

    private val joinedFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply { timeZone = TimeZone.getDefault() }

    fun avatarUrlKey(u: User?): String? = u?.avatarKey

    /** app.chat3.Room for the viewer. */
    fun room(c: ChatChannel, viewer: String): JsonObject = obj(
        "uuid" to c.uuid,
        "name" to c.name,
        "description" to c.description,
        "private" to c.isPrivate,
        "is_joined" to (viewer in c.members),
        "muted" to (viewer in c.mutedBy),
        "muted_desktop" to false,
        "avatar_set" to (c.avatar != null),
        "created_by" to c.createdBy,
        "created_at" to c.createdAt,
        "updated_at" to c.updatedAt,
        "members" to c.members.values.map { m ->
            val u = store.users[m.user]
            obj(
                "member" to m.user,
                "joined_at" to synchronized(joinedFormat) { joinedFormat.format(Date.from(m.joinedAt)) },
                "invited_by" to m.invitedBy,
                "external" to m.external,
                "display_name" to u?.displayName,
                "avatar" to avatarUrlKey(u),
            )
        },
    )

    fun reaction(r: ChatReaction): JsonObject =
        obj("uuid" to r.uuid, "message" to r.message, "user" to r.user, "content" to r.content, "time" to r.time)

    fun file(f: ChatFile): JsonObject =
        obj("uuid" to f.uuid, "index" to f.index, "content_type" to f.contentType, "name" to f.name, "size" to f.bytes.size.toLong())

    /** app.chat3.Message2. */
    fun message(m: ChatMsg): JsonObject = obj(
        "uuid" to m.uuid,
        "from" to m.from,
        "to_type" to m.toType,
        "to" to m.to,
        "content" to m.content,
        "time" to m.time,
        "updated_at" to m.updatedAt,
        "deleted_at" to m.deletedAt,
        "delivered" to m.delivered.map { (user, time) -> obj("user" to user, "time" to time) },
        "read" to m.read.map { (user, time) -> obj("user" to user, "time" to time) },
        "reactions" to m.reactions.map { reaction(it) },
        "files" to m.files.map { file(it) },
        "thread" to (if (m.threadCount > 0) obj("count" to m.threadCount, "members" to m.threadMembers.toList()) else null),
        "reply_to" to m.replyTo,
    )

    /** bifrost.messages.IncomingMessage: the params of notify_message. */
    fun incoming(m: ChatMsg): JsonObject = obj(
        "uuid" to m.uuid,
        "from" to m.from,
        "from_type" to "user",
        "to" to m.to,
        "to_type" to m.toType,
        "reply_to" to m.replyTo,
        "time" to m.time,
        "updated_at" to m.updatedAt,
        "content" to m.content,
        "files" to m.files.map { file(it) },
    )

    fun integration(i: Integration): JsonObject =
        obj("uuid" to i.uuid, "channel" to i.channel, "number" to i.number, "display_name" to i.displayName)

    /** app.chat3.Contact. */
    fun chatContact(u: User, viewer: User): JsonObject = obj(
        "uuid" to u.uuid,
        "display_name" to u.displayName,
        "avatar" to avatarUrlKey(u),
        "active" to u.chatEnabled,
        "internal" to (u.tenant === viewer.tenant),
        "extension_number" to u.extension,
        "user_name" to u.sipName,
    )
}
