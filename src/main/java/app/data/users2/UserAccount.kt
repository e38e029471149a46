package app.data.users2

import app.call.model.AddressAccessor
import java.io.Serializable
import java.time.Instant

/**
 * Serializable, so every stored field must stay serializable; Instant and the String and primitive
 * fields are.
 */
class UserAccount(
    var id: Int,

    val uuid: String,

    host: String,

    override val username: String,

    val password: String,

    val extension: String,

    val pickup: Boolean,

    val listen: Boolean,

    val whisper: Boolean,

    val barge: Boolean,

    val galreNixEnabled: Boolean,

    val syncedAt: Instant

) : AddressAccessor, Serializable {
    /**
     * The host argument surfaces through tag, not host.
     */
    private val hostAddress: String = host

    var displayName: String? = null

    var email: String? = null

    var chatEnabled: Boolean = false

    var muteChat: Boolean = false

    var allowAuxCodes: Boolean? = null

    var appAllowConference: Boolean? = null

    var appDisableDnd: Boolean? = null

    var cliUuid : String? = null

    var showCli: Boolean = false

    var supportPhoneNumber: String? = null

    var onPlatform = false

    var inclusiveSecondsRemaining: Long? = null

    var messagingIdUuid: String? = null

    var isAppSignup: Boolean = false

    var globalRecording: Boolean = false

    var personalMailbox: String? = null

    var recording: Boolean = false

    var allowCustomAuxCodes: Boolean? = null

    var appAllowMeet: Boolean? = null

    var appHideHuntGroups: Boolean? = null

    var availableInCallQueues: Boolean? = null

    var canAddFriend: Boolean? = null

    var avatarUrl: String? = ""

    var bio: String? = ""

    /** Whether conference calls are offered to this account: appAllowConference, null when unset. */
    val allowConference: Boolean?
        get() = appAllowConference

    /**
     * This device's uuid on the server (the users table's device_uuid column, read into bio), which
     * the device list of the calls screen marks as the current device.
     */
    val serverUserId: String?
        get() = bio

    /**
     * Whether the account may chat with users of other tenants (chat_config.can_add_friend): they
     * are added as chat friends first.
     */
    val chatAllowed: Boolean?
        get() = canAddFriend

    /** Whether meetings are offered to this account (appAllowMeet, false when unset). */
    val meetEnabled: Boolean
        get() = appAllowMeet == true


    /**
     * AddressAccessor.user maps to uuid, not username or id.
     */
    override val user: String
        get() = uuid

    /**
     * Returns displayName, so it stays null until displayName is set.
     */
    override val host: String?
        get() = displayName

    override val tag: String
        get() = hostAddress
}
