package app.data.users2

import android.app.Application
import android.util.Log
import api.models.ApiUser
import api.models.DndRequest
import api.models.GlobalDndRequest
import api.models.RecordingRequest
import app.api.ApiService
import app.chat2.Logger2
import app.contacts.ContactDao
import app.contacts.ContactEntity
import app.data.contacts.SoundDao
import app.data.hunt_groups.GlobalSettingRepository
import app.data.notifications.SyncEntry
import app.data.notifications.SyncRepository
import app.department.DepartmentDao
import app.galderia.GaldeRiaDao
import app.galrenix.ForwardExtension
import app.mailbox.db.ChatMessageDao
import app.prefs.AppPreferences
import app.request.AccountInfo
import app.request.DeviceInfo
import app.resource.NetworkBoundResource
import app.resource.Resource2
import com.beldavio.android_app.data.users.NoActiveUserException
import identity.CallerIdRequest
import identity.MessageIdRequest
import java.time.Instant
import chat.repo.runCatchingCancellable
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import model.galrenix.GalreNixWrapper
import model.galrenix.UpdateGalreNixRequest
import retrofit2.HttpException

/**
 * The accounts signed in on this device: their rows in the users table and what hangs off them
 * (caller ids, sounds, mailbox menus, hunt groups, departments), kept in step with the server.
 * The active account is the one whose uuid AppPreferences holds as user_uuid.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class UserRepository(
    application: Application,
    val preferences: AppPreferences,
    val api: ApiService,
    val userDao: UserDao,
    val callerIdDao: SyncRepository,
    val soundDao: SoundDao,
    val mailboxDao: ChatMessageDao,
    val galdeRiaDao: GaldeRiaDao,
    private val contactDao: ContactDao,
    private val globalSettingRepository: GlobalSettingRepository,
    val departmentDao: DepartmentDao,
) {
    /**
     * The uuid of the active account, re-emitted whenever user_uuid changes.
     */
    val userUuidFlow: Flow<String?>
        get() = preferences.userUuidFlow

    /**
     * The stored row of the active account, following account switches; null while no account
     * is active.
     */
    fun observeUserChanges(): Flow<UserAccount?> =
        preferences.userUuidFlow.transformLatest { ActiveUserFlatMapContinuation(this@UserRepository)(this, it) }

    /**
     * The active account as watchUser gives it, or an error without data while none is active.
     */
    fun observeCurrentUser(): Flow<Resource2<UserAccount?>> =
        preferences.userUuidFlow.flatMapLatest { uuid ->
            if (uuid == null) flowOf(Resource2.error(null, NoActiveUserException())) else watchUser(uuid)
        }

    /**
     * The stored row of the user; when it was synced longer than maxAge ago, or is missing, the
     * user is fetched from the server and merged into it first.
     */
    fun watchUser(uuid: String, maxAge: Duration? = 5.minutes): Flow<Resource2<UserAccount?>> =
        object : NetworkBoundResource<UserAccount, ApiUser>() {
            override fun loadFromDisk() = UserFlowSupplier(this@UserRepository, uuid)()
            override suspend fun shouldFetch(localData: UserAccount?) = FetchUserFreshCheck(maxAge)(localData)
            override suspend fun fetchFromNetwork() = FetchUserContinuation(this@UserRepository, uuid)()
            override suspend fun saveCallResult(remoteData: ApiUser, localData: UserAccount?) =
                FetchUserSaveContinuation(this@UserRepository)(remoteData, localData)
        }.resultFlow

    /**
     * As watchUser, with the user's caller id rows alongside.
     */
    fun watchStatus(id: String, maxAge: Duration? = 5.minutes): Flow<Resource2<UserAndSettings?>> =
        object : NetworkBoundResource<UserAndSettings, ApiUser>() {
            override fun loadFromDisk() = userDao.observeUserById(id)
            override suspend fun shouldFetch(localData: UserAndSettings?) = FetchUserWithCallerIdFreshCheck(maxAge)(localData)
            override suspend fun fetchFromNetwork() = FetchUserWithCallerIdContinuation(this@UserRepository, id)()
            override suspend fun saveCallResult(remoteData: ApiUser, localData: UserAndSettings?) =
                FetchUserWithCallerIdSaveContinuation(this@UserRepository)(remoteData, localData)
        }.resultFlow

    /**
     * The user's caller ids, refreshed together with sounds, mailbox menus, hunt groups and
     * departments from GET /app/objects when those are older than a minute.
     */
    fun fetchObjects(userUuid: String): Flow<Resource2<List<SyncEntry>>> =
        flow { FetchObjectsContinuation(this@UserRepository)(userUuid, this) }

    /**
     * Stores the server's user over the stored row, which keeps its id and the device details
     * (device uuid, account name, global recording, app signup) that only the device list carries.
     */
    suspend fun mergeUser(apiUser: ApiUser, user: UserAccount?) {
        val merged = apiUser.toUser()
        if (user != null) {
            merged.id = user.id
            merged.bio = user.bio
            merged.avatarUrl = user.avatarUrl
            merged.globalRecording = user.globalRecording
            merged.isAppSignup = user.isAppSignup
        }
        userDao.upsertUser(merged)
    }

    /** The signed-in session's stored values (user id, account token): the preferences. */
    val session: AppPreferences
        get() = preferences

    suspend fun getLocalUser(): UserAccount? = preferences.getUserUuid()?.let { userDao.findUserById(it) }

    suspend fun getLocalUsers(): List<UserAccount> = userDao.getAllUsers()

    suspend fun getLocalUserByUuid(uuid: String): UserAccount? = userDao.findUserById(uuid)

    /**
     * The active account's row, read on the calling thread, so not from the main thread.
     */
    val localUser: UserAccount?
        get() = preferences.getUserUuid()?.let { userDao.getUserById(it) }

    /**
     * Whether call handling is switched on for the stored user.
     */
    suspend fun checkActive(userUuid: String): Boolean = userDao.findUserById(userUuid)?.galreNixEnabled == true

    /**
     * The devices signed in to this device's accounts (GET /app/device), each carrying its user.
     */
    suspend fun fetchDeviceUsers(): Result<List<DeviceInfo>> = runCatchingCancellable {
        DeviceUsersFlowContinuation(this)()
    }

    /**
     * Signs the device out of the user's account on the server; with removeLocal the user's row
     * goes from this device too.
     */
    suspend fun syncUser(userUuid: String, deviceUuid: String, removeLocal: Boolean): Result<Unit> = runCatchingCancellable {
        val response = api.deleteDevice(userUuid, deviceUuid)
        if (!response.isSuccessful) throw HttpException(response)
        if (removeLocal) userDao.deleteUsersByIds(setOf(userUuid))
    }

    /**
     * At start: the user becomes the active one, and its row and global settings are refreshed
     * from the server. Failures are logged; the stored data stays.
     */
    suspend fun loadData(api: ApiService, preferences: AppPreferences, uuid: String) {
        preferences.setUserUuid(uuid)
        try {
            mergeUser(api.getUser(uuid, uuid).body, userDao.findUserById(uuid))
            globalSettingRepository.getGlobalSettings(uuid)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logger2.log(Log.ERROR, "UserRepository", "loadData(): $e")
        }
    }

    /**
     * At start: the active user's contacts (GET /app/contacts) replace the stored ones, and the
     * directory objects (hunt groups, departments, ...) are fetched with them.
     */
    suspend fun loadContactsForMain(api: ApiService) {
        val userUuid = preferences.getUserUuid() ?: return
        try {
            val syncedAt = Instant.now()
            val contacts = api.listContacts(userUuid).body.map { user ->
                ContactEntity(0, userUuid, user.uuid, user.displayName ?: "", user.lowerCaseUserName, user.extension,
                    user.profileKey, user.canBePickedUp, user.canBeListened, user.canBeWhispered, user.canBeBarged, syncedAt)
            }
            contactDao.updateAllForUser(userUuid, contacts)
            fetchObjects(userUuid).first { !it.status.isLoading() }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logger2.log(Log.ERROR, "UserRepository", "loadContactsForMain(): $e")
        }
    }

    suspend fun fetchUserChatPresence(uuid: String): Result<ChatInfo?> = runCatchingCancellable {
        api.getUserPresence(uuid).body.chat
    }

    suspend fun updateUserChatStatus(userUuid: String, status: String): Result<Unit> = runCatchingCancellable {
        api.updateUserPresenceChat(userUuid, ChatInfo(status))
    }

    suspend fun updateGlobalDnd(userUuid: String, request: GlobalDndRequest): Result<Unit> = runCatchingCancellable {
        api.updateGlobalDnd(userUuid, request)
        Unit
    }

    suspend fun updateAuxCode(userUuid: String, code: String): Result<Unit> = runCatchingCancellable {
        api.updateAuxCode(userUuid, profile.AuxCodeRequest(code))
        Unit
    }

    suspend fun updateDeviceDnd(request: DndRequest): Result<Unit> = runCatchingCancellable {
        api.updateDnd(request)
        Unit
    }

    /**
     * Sets whether the user is available in the call queues, on the server and in the stored row.
     */
    suspend fun removeUser(userUuid: String, availableInCallQueues: Boolean): Result<Unit> = runCatchingCancellable {
        api.updateUserQueueAvailability(userUuid, AvailabilityResponse(availableInCallQueues))
        userDao.setAvailableInCallQueues(userUuid, availableInCallQueues)
    }

    /**
     * Switches the user's call handling on or off, on the server and in the stored row.
     */
    suspend fun updateUserSetting(userUuid: String, enabled: Boolean): Result<Unit> = runCatchingCancellable {
        api.updateActiveGalreNix(userUuid, UpdateGalreNixRequest(GalreNixWrapper(isActive = enabled)))
        userDao.setGalreNixEnabled(userUuid, enabled)
    }

    suspend fun updateUserGalreNix(userUuid: String, request: UpdateGalreNixRequest): Result<Unit> = runCatchingCancellable {
        api.updateGalreNix(userUuid, request)
        Unit
    }

    /**
     * The call handling of one case ("busy", "no_answer" or "unreachable") as the server holds it
     * for the user, with its sound and mailbox taken from the stored ones.
     */
    suspend fun fetchGalreNix(userUuid: String, handlingCase: String): Result<UserGalreNix> = runCatchingCancellable {
        val galreNix = api.getUser(userUuid, userUuid).body.galreNix
        val details = when (handlingCase) {
            "busy" -> galreNix?.whenBusy
            "no_answer" -> galreNix?.whenNoAnswer
            "unreachable" -> galreNix?.whenUnreachable
            else -> throw IllegalArgumentException("Invalid call handling case $handlingCase")
        }
        if (details == null) {
            UserGalreNix()
        } else if (details.isAdvanced) {
            UserGalreNix(isAdvanced = true)
        } else {
            val sound = details.soundUuid?.let { soundDao.findSound(userUuid, it) }
            val target = details.thenTarget
            val forward = details.then == "forward" && target != null
            val mailbox = if (details.then == "voicemail" && target != null) mailboxDao.getMenu(userUuid, target) else null
            UserGalreNix(
                playSoundChecked = sound != null,
                sound = sound,
                forwardCallChecked = forward,
                forwardExtension = if (forward) ForwardExtension(details.thenTargetType, target, target, target) else null,
                toMailboxChecked = mailbox != null,
                mailbox = mailbox,
                hangUpChecked = details.then == "busy",
            )
        }
    }

    /**
     * Sets the caller id the user calls out with (null withholds the number) and stores the user
     * the server gives back.
     */
    suspend fun updateUserCallerId(userUuid: String, callerIdUuid: String?): Result<Unit> = runCatchingCancellable {
        val apiUser = api.updateUserCallerId(userUuid, userUuid, CallerIdRequest(callerIdUuid)).body
        mergeUser(apiUser, userDao.findUserById(userUuid))
    }

    /** Switches the user's call recording on or off and stores the user the server gives back. */
    suspend fun updateUserRecording(userUuid: String, recording: Boolean): Result<Unit> = runCatchingCancellable {
        val apiUser = api.uploadUserRecording(userUuid, RecordingRequest(recording)).body
        mergeUser(apiUser, userDao.findUserById(userUuid))
    }

    suspend fun updateUserMessagingId(userUuid: String, messagingIdentityUuid: String?): Result<Unit> = runCatchingCancellable {
        val apiUser = api.requestMessageId(userUuid, userUuid, MessageIdRequest(messagingIdentityUuid)).body
        mergeUser(apiUser, userDao.findUserById(userUuid))
    }

    /**
     * Uploads the user's avatar; the stored row takes the file key the server gives it.
     */
    suspend fun updateAvatar(userUuid: String, sharedFile: SharedFile): Result<Unit> = runCatchingCancellable {
        val file = api.uploadUserAvatar(userUuid, userUuid, sharedFile).body
        userDao.setAvatar(userUuid, file.fileKey)
    }

    suspend fun deleteAvatar(userUuid: String): Result<Unit> = runCatchingCancellable {
        val response = api.deleteUserAvatar(userUuid, userUuid)
        if (!response.isSuccessful) throw HttpException(response)
        userDao.setAvatar(userUuid, null)
    }

    /**
     * Links the desktop app that shows deviceLinkCode to the user's account.
     */
    suspend fun connectDesktopApp(userUuid: String, deviceLinkCode: DeviceLinkCode): Result<DeviceInfo> = runCatchingCancellable {
        api.activateDeviceLinkCode(userUuid, deviceLinkCode).body
    }

    suspend fun authDesktopMeeting(request: MeetQrRequest): Result<Unit> = runCatchingCancellable {
        api.createMeetQrCode(request)
        Unit
    }

    /**
     * The lowest app version the server accepts; null when it forces none or cannot be asked.
     */
    suspend fun getForceUpdate(): String? = try {
        api.getForceUpdate().body.version
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Logger2.log(Log.ERROR, "UserRepository", "getForceUpdate(): $e")
        null
    }

    suspend fun fetchPendingInvites(): Result<List<AccountInfo>> = runCatchingCancellable {
        api.listInvites().body
    }

    /**
     * Accepts the invite; the account it joins is stored on this device.
     */
    suspend fun acceptInvite(inviteId: String): Result<Unit> = runCatchingCancellable {
        userDao.upsertUser(api.acceptInvite(inviteId).body.toDevice())
    }

    suspend fun approveTwoFactorLogin(userUuid: String, codeId: String): Result<Unit> = runCatchingCancellable {
        val response = api.approveTwoFactorCode(userUuid, codeId)
        if (!response.isSuccessful) throw HttpException(response)
    }

    suspend fun rejectTwoFactorLogin(userUuid: String, codeId: String): Result<Unit> = runCatchingCancellable {
        val response = api.rejectTwoFactorCode(userUuid, codeId)
        if (!response.isSuccessful) throw HttpException(response)
    }

    /**
     * The two-factor approval as the notification's action gives it.
     */
    suspend fun approveLogin(userUuid: String, codeId: String): Result<Unit> = approveTwoFactorLogin(userUuid, codeId)

    suspend fun rejectLogin(userUuid: String, codeId: String): Result<Unit> = rejectTwoFactorLogin(userUuid, codeId)
}
