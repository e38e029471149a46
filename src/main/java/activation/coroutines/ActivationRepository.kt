package activation.coroutines

import android.app.Application
import android.os.Build
import android.provider.Settings
import api.models.ApiUser
import app.api.ApiResponse
import app.api.ApiService
import app.data.Deployment
import app.data.users2.UserAccount
import app.data.users2.UserDao
import app.prefs.AppPreferences
import app.request.AccessTokenDeviceRequest
import app.request.CodeNameEmailRequest
import app.request.DeviceInfo
import app.request.EmailPasswordDeviceRequest
import app.request.EmailPasswordRequest
import app.request.IdTokenDeviceRequest
import app.request.MobileCodeRequest
import app.request.MobileCodeVerifyRequest
import app.request.PairDeviceRequest
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.transformLatest
import retrofit2.HttpException
import retrofit2.Response
import tasks.await
import java.util.Date
import java.util.Locale
import chat.repo.runCatchingCancellable

/**
 * Activation of this device: the phone number check by SMS code, the company code (deployment)
 * request and the logins that give the device its accounts.
 *
 * What has been reached is kept in the preferences (app_verified, app_pending_approval, user_uuid,
 * app_verify_method_value), the accounts in the user table. The step of the phone number check
 * is kept in [stepState]: 10 enter the number, 20 code requested, 30 code sent, 50 SMS received,
 * 70 code submitted, 80 code rejected, 90 verified, 95 verification ended.
 */
class ActivationRepository(
    private val application: Application,
    val preferences: AppPreferences,
    private val yaypiService: ApiService,
    private val userDao: UserDao
) : ActivationRepositoryContract {

    private val step = MutableStateFlow(10)

    /** The step of the phone number check; see the class comment for the values. */
    val stepState: StateFlow<Int> = step.asStateFlow()

    /** [stepState] under the name the verification screen reads it by. */
    val stepStateAlias: StateFlow<Int>
        get() = stepState

    /** When the last verification code was sent, or null when none was sent yet. */
    private val lastCodeSent = MutableStateFlow<Date?>(null)

    /** Tells whether the company has accepted this device. */
    val account = Account()

    inner class Account {
        /** The device is activated once it is verified and one of its accounts is the active one. */
        fun isActivated(): Boolean =
            preferences.sharedPreferences.getBoolean("app_verified", false) && preferences.isLoggedIn()
    }

    fun setProgress(progress: Int) {
        step.value = progress
    }

    /**
     * The seconds left before another code may be requested, counted again from each code sent.
     */
    fun resendCountdownSuspend(): Flow<Int> = lastCodeSent.transformLatest { sent ->
        ResendCountdownSuspend(this@ActivationRepository).invoke(this, sent)
    }

    /**
     * The messaging token this device is known by. It is stored as account_token when Firebase
     * hands out a new one; until then it is asked of Firebase here and stored the same way.
     */
    override suspend fun getDeviceToken(): String {
        preferences.getAccountToken()?.let { return it }
        val token = await(FirebaseMessaging.getInstance().token)
        preferences.putString("account_token", token)
        return token
    }

    /**
     * Asks the server to send a verification code by SMS to [mobileNumber] (E.164). Once sent, the
     * number is kept for a resend and the countdown starts again.
     */
    suspend fun requestVerificationCode(mobileNumber: String): Result<Response<ApiResponse<Unit>>> {
        setProgress(20)
        return runCatchingCancellable {
            yaypiService.createRequest(
                MobileCodeRequest(getDeviceToken(), mobileNumber, Locale.getDefault().toLanguageTag())
            )
        }.onSuccess { response ->
            if (response.isSuccessful) {
                preferences.putString("app_verify_method_value", mobileNumber)
                lastCodeSent.value = Date()
            }
        }
    }

    /**
     * Sends the received [code] for the number the code was sent to. An accepted code verifies
     * the app and makes the users registered for that number the device's accounts.
     */
    suspend fun submitVerificationCode2(code: String): Result<Response<ApiResponse<List<DeviceInfo>>>> {
        setProgress(70)
        return runCatchingCancellable {
            yaypiService.confirmMultiUser(
                MobileCodeVerifyRequest(
                    preferences.sharedPreferences.getString("app_verify_method_value", null),
                    code,
                    getDeviceToken(),
                    deviceModel(),
                    deviceNickname()
                )
            )
        }.onSuccess { response ->
            if (response.isSuccessful) {
                response.body()?.data?.forEach { activate(it) }
                preferences.setAppVerified(true)
            }
        }
    }

    /** The company a company code belongs to. */
    suspend fun checkDeploymentCode(code: String): Result<Deployment> =
        runCatchingCancellable { yaypiService.getDeploymentByCode(code).data }

    /**
     * Asks to join the company with a company code. True when the device was activated at once,
     * false when the request now waits for the company's approval.
     */
    suspend fun markPendingApproval(request: CodeNameEmailRequest): Result<Boolean> =
        runCatchingCancellable { yaypiService.createDeployment(request).data }.map { device ->
            val activated = device.userDetails != null
            if (activated) activate(device)
            preferences.putBoolean("app_pending_approval", !activated)
            activated
        }

    /**
     * Asks for the state of the join request and gives its HTTP status: 201 approved (the account
     * is stored and made active), 404 no request any more, anything else still waiting.
     */
    suspend fun checkDeployment(): Result<Int> =
        runCatchingCancellable { yaypiService.getDeployment() }.map { response ->
            val device = response.body()?.data
            if (response.code() == 201 && device != null) {
                activate(device)
                preferences.putBoolean("app_pending_approval", false)
            } else if (response.code() == 404) {
                preferences.putBoolean("app_pending_approval", false)
            }
            response.code()
        }

    /** Withdraws the join request that waits for approval. */
    suspend fun unregisterDevice(): Result<Unit> =
        runCatchingCancellable { yaypiService.deleteDeployment() }.mapCatching { response ->
            if (!response.isSuccessful) throw HttpException(response)
            preferences.putBoolean("app_pending_approval", false)
        }

    /**
     * Adds the account of another company with its company code. True when the account was added
     * at once, false when the company still has to approve it.
     */
    suspend fun confirmDevice(request: CodeNameEmailRequest): Result<Boolean> =
        runCatchingCancellable { yaypiService.createAdditionalDeployment(request).data }.map { device ->
            val added = device.userDetails != null
            if (added) activate(device)
            added
        }

    /** The users these e-mail credentials may sign in as on this device. */
    suspend fun fetchContacts(request: EmailPasswordRequest): Result<Pair<Boolean, List<UserAccount>>> =
        runCatchingCancellable { yaypiService.login(request).data }.let { chooseUser(it) }

    /** The users these e-mail credentials may add to the device's accounts. */
    suspend fun fetchUsers(request: EmailPasswordRequest): Result<Pair<Boolean, List<UserAccount>>> =
        runCatchingCancellable { yaypiService.loginAdditional(request).data }.let { chooseUser(it) }

    /** Member login: the users these e-mail credentials may sign in as, registering this device. */
    suspend fun fetchUserList(request: EmailPasswordDeviceRequest): Result<Pair<Boolean, List<UserAccount>>> =
        runCatchingCancellable { yaypiService.loginWithEmail(request).data }.let { chooseUser(it) }

    /** Google sign-in: the users of the Google account's ID token. */
    suspend fun fetchUsersByType(request: IdTokenDeviceRequest): Result<Pair<Boolean, List<UserAccount>>> =
        runCatchingCancellable { yaypiService.loginWithGoogle(request, appVersion()).data }.let { chooseUser(it) }

    /** Microsoft sign-in: the users of the Microsoft account's access token. */
    suspend fun fetchSync(request: AccessTokenDeviceRequest): Result<Pair<Boolean, List<UserAccount>>> =
        runCatchingCancellable { yaypiService.loginWithMicrosoft(request, appVersion()).data }.let { chooseUser(it) }

    /**
     * Signs the device in as the chosen user. A device that already has an active account adds
     * the user to its accounts.
     */
    suspend fun loginWithToken(userId: String): Result<UserAccount> =
        runCatchingCancellable {
            if (preferences.isLoggedIn()) {
                yaypiService.loginAdditionalUser(userId).data
            } else {
                yaypiService.loginAsUser(userId).data
            }
        }.map { activate(it) }

    /** Signs the device in as the user picked after a member or SSO login. */
    suspend fun trackLogin(userId: String): Result<UserAccount> = loginWithToken(userId)

    /** Pairs the device with the pair code of a signed-in device (QR code). */
    suspend fun pairDevice(request: PairDeviceRequest): Result<UserAccount> =
        runCatchingCancellable { yaypiService.createPairCode(request).data }.map { activate(it) }

    /**
     * The first value tells whether the device is signed in already: a single user needs no
     * choosing, the device signs in as that user at once. The second is the users to choose from.
     */
    private suspend fun chooseUser(users: Result<List<ApiUser>>): Result<Pair<Boolean, List<UserAccount>>> {
        val accounts = users.getOrElse { return Result.failure(it) }.map { it.toUser() }
        if (accounts.size != 1) return Result.success(false to accounts)
        return loginWithToken(accounts[0].uuid).map { true to accounts }
    }

    /**
     * Stores the account of an activated device and makes it the active one if none is yet; the
     * app counts as verified from then on.
     */
    private suspend fun activate(device: DeviceInfo): UserAccount {
        val user = device.toDevice()
        userDao.upsertUser(user)
        if (!preferences.isLoggedIn()) preferences.setUserUuid(user.uuid)
        preferences.setAppVerified(true)
        return user
    }

    private fun deviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    private fun deviceNickname(): String? =
        Settings.Global.getString(application.contentResolver, Settings.Global.DEVICE_NAME)

    /** The version code the SSO logins send as X-Version. */
    private fun appVersion(): String =
        application.packageManager.getPackageInfo(application.packageName, 0).longVersionCode.toString()
}
