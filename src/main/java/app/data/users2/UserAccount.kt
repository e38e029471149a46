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

    val canBeListened: Boolean,

    val canBeWhispered: Boolean,

    val canBeBarged: Boolean,

    val canBePickedUp: Boolean,

    val allowDirectCalls: Boolean,

    val syncedAt: Instant

) : AddressAccessor, Serializable {
    /**
     * The host argument surfaces through tag, not host.
     */
    private val hostAddress: String = host

    var displayName: String? = null

    var email: String? = null

    var chatEnabled: Boolean = false

    var muteChatNotifications: Boolean = false

    var allowAuxCodes: Boolean = false

    var appAllowConference: Boolean = false

    var appDisableDnd: Boolean = false

    var callerId : String? = null

    var galreNixActive: Boolean = false

    var supportPhoneNumber: String? = null

    var canPickup = false

    var inclusiveSecsRemaining: Long? = null

    var messageId: String? = null

    var canListen: Boolean? = null

    var canWhisper: Boolean? = null

    var galreNix: String? = null

    var callRecording: Boolean? = null

    var autoAnswer: Boolean? = null

    var doNotDisturb: Boolean? = null

    var hasVoicemail: Boolean? = null

    var isAdmin: Boolean? = null

    var isActive: Boolean? = null

    var avatarUrl: String = ""

    var bio: String = ""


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
