/*
 * Gson target for a user payload from the JSON API, with most fields private so the data leaves
 * only through toUser or the few public properties. Gson fills the fields by name from the
 * snake_case keys, and fields absent from the JSON keep their declared defaults of null or false.
 * toUser then copies everything into a UserAccount. Nullable flags become false where the account
 * needs a definite value, and the rest pass through unchanged.
 */
package api.models

import app.callerid.ApiCaller
import app.data.users2.UserAccount
import com.google.gson.annotations.SerializedName
import java.time.Instant
import model.galrenix.ApiUserGalreNix

@Suppress("PropertyName")
class ApiUser  {
    @SerializedName("allow_custom_aux_codes")
    private var allowCustomAuxCodes: Boolean? = null

    @SerializedName("personal_mailbox")
    private var personalMailbox: String? = null

    @SerializedName("app_allow_conference")
    private  var appAllowConference: Boolean? = null

    @SerializedName("app_allow_meet")
    private var appAllowMeet: Boolean? = null

    @SerializedName("app_disable_dnd")
    private var appDisableDnd: Boolean? = null

    @SerializedName("app_hide_hunt_groups")
    private var appHideHuntGroups: Boolean? = null

    @SerializedName("available_in_call_queue")
    private var availableInCallQueue: Boolean? = null

    @SerializedName("chat_config")
    val chatConfig: ApiUserPermissions? = null

    @SerializedName("available_mailbox_ids")
    private val availableMailboxIds: List<String>? = null

    /**
     * Because these are lateinit, reading uuid, userName or userPassword before Gson has set them,
     * for example when a key is missing, throws UninitializedPropertyAccessException.
     */
    @SerializedName("uuid")
    lateinit var uuid: String

    @SerializedName("user_name")
    private lateinit var userName: String

    @SerializedName("user_password")
    private lateinit var userPassword: String

    /**
     * Stays 0 when the payload carries no extension; toUser turns it into a string, so 204 becomes
     * "204".
     */
    @SerializedName("extension")
    var extension: Int = 0

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("call_recording")
    private var callRecording: Boolean = false

    @SerializedName("can_pickup")
    private var canPickup: Boolean = false

    @SerializedName("can_listen")
    private var canListen: Boolean = false

    @SerializedName("can_whisper")
    private var canWhisper: Boolean = false

    @SerializedName("can_barge")
    private var canBarge: Boolean = false

    /**
     * Named galreNixActive here but read from call_handling_active; toUser passes it on as
     * galreNixEnabled.
     */
    @SerializedName("call_handling_active")
    private var galreNixActive: Boolean = false

    @SerializedName("call_handling")
    var galreNix: ApiUserGalreNix? = null

    @SerializedName("caller_id")
    val callerId: ApiCaller? = null

    @SerializedName("message_id")
    val messageId: ApiCaller? = null

    @SerializedName("inclusive_secs_remaining")
    val inclusiveSecsRemaining: Long? = null

    @SerializedName("support_phone_number")
    val supportPhoneNumber: String? = null

    @SerializedName("can_be_listened")
    var canBeListened: Boolean = false

    @SerializedName("can_be_whispered")
    var canBeWhispered: Boolean = false

    @SerializedName("can_be_barged")
    var canBeBarged: Boolean = false

    @SerializedName("can_be_picked_up")
    var canBePickedUp: Boolean = false

    @SerializedName("allow_direct_calls")
    val allowDirectCalls: Boolean? = null

    @SerializedName("use_direct_calls")
    val useDirectCalls: Boolean? = null

    @SerializedName("profile_key")
    var profileKey: String? = null

    /** The profile_key, the email the account is shown by (toUser stores it as the account's email). */
    val email: String?
        get() = profileKey

    @SerializedName("chat_enabled")
    val chatEnabled: Boolean? = null

    @SerializedName("mute_chat_notifications")
    val muteChatNotifications: Boolean? = null

    @SerializedName("allow_aux_codes")
    private var allowAuxCodes: Boolean? = null

    /**
     * Throws if userName was never set, since it is lateinit; "Alice" gives "alice".
     */
    val lowerCaseUserName: String
        get() = userName.lowercase()

    /**
     * Builds a new UserAccount with id 0, the fixed voice.example host and syncedAt set to the
     * current instant, then fills the remaining properties one by one.
     */
    fun toUser(): UserAccount {
        val user = UserAccount(
            id = 0,
            uuid = uuid,
            host = "voice.example",
            username = userName,
            password = userPassword,
            extension = extension.toString(),
            pickup = canPickup,
            listen = canListen,
            whisper = canWhisper,
            barge = canBarge,
            galreNixEnabled = galreNixActive,
            syncedAt = Instant.now(),
        )
        user.displayName = displayName
        user.recording = callRecording
        // Missing chat, mute and direct-call flags become false rather than null.
        user.chatEnabled = chatEnabled ?: false
        user.muteChat = muteChatNotifications ?: false
        user.onPlatform = useDirectCalls ?: false

        // Caller id presence drives showCli: with no caller_id object or no uuid in it, showCli is
        // false and cliUuid is not assigned; otherwise both are set.
        val callerId = callerId?.uuid
        if (callerId == null) {
            user.showCli = false
        } else {
            user.cliUuid = callerId
            user.showCli = true
        }

        user.messagingIdUuid = messageId?.uuid
        user.email = profileKey

        // These nullable values go across as they are, so an absent key stays null on the account.
        user.inclusiveSecondsRemaining = inclusiveSecsRemaining
        user.supportPhoneNumber = supportPhoneNumber
        user.allowAuxCodes = allowAuxCodes
        user.allowCustomAuxCodes = allowCustomAuxCodes
        user.personalMailbox = personalMailbox
        user.appAllowConference = appAllowConference
        user.appAllowMeet = appAllowMeet
        user.appDisableDnd = appDisableDnd
        user.appHideHuntGroups = appHideHuntGroups
        user.availableInCallQueues = availableInCallQueue

        // Null when chat_config is absent; otherwise the parsed can_add_friend value, which is
        // false if that key is missing.
        user.canAddFriend = chatConfig?.canAddFriend
        return user
    }
}
