package app.prefs

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.util.Log
import app.chat2.Logger2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.plus

class AppPreferences(application: Application) : ContextWrapper(application) {
    var flag = false
    private val scope = MainScope() + CoroutineName("YayPreferences")
    val prefs: SharedPreferences = application.getSharedPreferences(
        application.packageName + "_preferences",
        Context.MODE_PRIVATE
    )
    /**
     * The same preferences file, under the name the activation screens and AppVerifyService read
     * it by.
     */
    val sharedPreferences: SharedPreferences
        get() = prefs
    /**
     * The listener is registered when sharing starts and unregistered in awaitClose when it stops.
     */
    val prefChangedKeyFlow = callbackFlow<String?> {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (isActive) {
                // trySend never suspends inside the listener; if the channel buffer is full the
                // key is dropped.
                channel.trySend(key)
            }
        }
        Logger2.log(Log.DEBUG, "YayPreferences", "prefChangedKeyFlow: register")
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            Logger2.log(Log.DEBUG, "YayPreferences", "prefChangedKeyFlow: unregister")
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed(5000), 1)
    /**
     * onStart puts an emission ahead of any change event, so a value is produced before the first
     * write; distinctUntilChanged then skips repeats.
     */
    val userUuidFlow = UserUuidMappedFlow(
        UserUuidFlow(prefChangedKeyFlow).onStart(StringInitialLoadEmitter("user_uuid")),
        this
    ).distinctUntilChanged()
        .conflate()
        .shareIn(scope, SharingStarted.WhileSubscribed(5000), 1)
    /**
     * Same key order as the fallback in getChatUserUuid.
     */
    private val keys = arrayOf("chat_user_uuid", "user_uuid")
    val chatUserUuidFlow = CascadingStringMappedFlow(
        CascadingStringFlow(prefChangedKeyFlow, keys).onStart(CascadingInitialLoadEmitter(*keys)),
        keys,
        this
    ).distinctUntilChanged()
        .conflate()
        .shareIn(scope, SharingStarted.WhileSubscribed(5000), 1)
    val themeFlow = ThemeSettingIntFlow(
        ThemeSettingFlow(prefChangedKeyFlow).onStart(InitialLoadEmitter("theme_setting")),
        this
    ).distinctUntilChanged()
        .conflate()
        .shareIn(scope, SharingStarted.WhileSubscribed(5000), 1)
    /**
     * The parking slot ids the parking screen asks for, joined by commas as stored under
     * "slot_ids"; null while none are stored.
     */
    val slotIds = CascadingStringFlow(prefChangedKeyFlow, arrayOf("slot_ids")).onStart { emit("slot_ids") }
        .map { prefs.getString("slot_ids", null) }
        .distinctUntilChanged()
        .conflate()
        .shareIn(scope, SharingStarted.WhileSubscribed(5000), 1)

    /** [getAccountToken] as a property, for Kotlin callers. */
    val accountToken: String?
        @JvmName("accountToken") get() = getAccountToken()

    fun getAccountToken(): String? {
        return prefs.getString("account_token", null)
    }

    /** [getChatUserUuid] as a property, for Kotlin callers. */
    val chatUserUuid: String?
        @JvmName("chatUserUuid") get() = getChatUserUuid()

    fun getChatUserUuid(): String? {
        val prefs = this.prefs
        // Falls back to user_uuid only when chat_user_uuid is absent; an empty string is returned
        // as is.
        val str = prefs.getString("chat_user_uuid", null)
        return if (str != null) {
            str
        } else {
            prefs.getString("user_uuid", null)
        }
    }

    /** [getUserUuid] as a property for Kotlin callers; empty while no one is signed in. */
    val userUuid: String
        @JvmName("userUuid") get() = getUserUuid() ?: ""

    /** [getUserUuid]: the signed-in user's uuid, null while no one is signed in. */
    val userId: String?
        get() = getUserUuid()

    fun getUserUuid(): String? {
        return prefs.getString("user_uuid", null)
    }

    fun isLoggedIn(): Boolean {
        val userUuid = getUserUuid()
        // Missing, empty or blank user_uuid all count as logged out.
        return !userUuid.isNullOrBlank()
    }

    fun putBoolean(key: String, value: Boolean) {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(key, value)
        // apply() updates the in-memory values at once and writes to disk later.
        prefsEditor.apply()
    }

    fun putString(key: String, value: String?) {
        val prefsEditor = prefs.edit()
        prefsEditor.putString(key, value)
        prefsEditor.apply()
    }

    /** Removes every stored preference (the server's reset push). */
    fun clear() {
        val prefsEditor = prefs.edit()
        prefsEditor.clear()
        prefsEditor.apply()
    }

    fun setAppVerified(isVerified: Boolean) {
        putBoolean("app_verified", isVerified)
    }

    fun setChatStatusSyncedAt(value: Long) {
        val prefsEditor = prefs.edit()
        prefsEditor.putLong("chat_status_synced_at", value)
        prefsEditor.apply()
    }

    fun setChatUserUuid(uuid: String) {
        // Compares against the effective id, which may be the user_uuid fallback, so no reset
        // happens when it already matches.
        if (uuid == getChatUserUuid()) {
            return
        }
        // Sync time is reset before the id switches.
        setChatStatusSyncedAt(0)
        putString("chat_user_uuid", uuid)
    }

    fun setUserUuid(uuid: String?) {
        if (uuid != null) {
            // The logger identifier is set even when the stored value is unchanged.
            Logger2.setUserIdentifier(uuid)
        }
        if (uuid == getUserUuid()) {
            return
        }
        // Clearing chat_user_uuid makes getChatUserUuid fall back to the new user_uuid.
        setChatStatusSyncedAt(0)
        putString("user_uuid", uuid)
        putString("chat_user_uuid", null)
    }

    /**
     * The members LaunchActivity and the onboarding read and write: the user and chat user ids (as
     * set by setUserUuid and setChatUserUuid, null clearing the chat user id) and whether an app
     * update is available.
     */
    var userPseudo: String?
        get() = getUserUuid()
        set(value) = setUserUuid(value)

    var chatId: String?
        get() = getChatUserUuid()
        set(value) = if (value == null) putString("chat_user_uuid", null) else setChatUserUuid(value)

    var isPremiumUser: Boolean
        get() = prefs.getBoolean("is_premium_user", false)
        set(value) = putBoolean("is_premium_user", value)
}
