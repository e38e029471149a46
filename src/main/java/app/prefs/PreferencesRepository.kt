package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PreferencesRepository(
    val dataStore: DataStore<Preferences>
) {

    /**
     * Each call wraps the live data flow; nothing is cached between calls.
     */
    fun callPreferencesFlow(): CallPreferencesFlow {
        val pref = dataStore.data
        return CallPreferencesFlow(pref)
    }

    /** The call preferences (ringtone, default dialler ...), as OutgoingCallHandler names them. */
    val ringtoneFlow: CallPreferencesFlow
        get() = callPreferencesFlow()

    /** The do-not-disturb preferences as they are now. */
    suspend fun getDndSettings(): DoNotDisturbPreferences = dndPreferencesFlow().first()

    /** The chat preferences (media download strategy); each read wraps the live data flow. */
    val chatPreferencesFlow: Flow<ChatPreferences>
        get() = ChatPreferencesFlow(dataStore.data)

    /** The same chat preferences, as ChatViewModel names them. */
    val chatPreferences: Flow<ChatPreferences>
        get() = chatPreferencesFlow

    /** The do-not-disturb preferences, as the more menu reads them. */
    val preferenceFlow: DndPreferencesFlow
        get() = dndPreferencesFlow()

    fun dndPreferencesFlow(): DndPreferencesFlow {
        val pref = dataStore.data
        return DndPreferencesFlow(pref)
    }

    // Blocks the calling thread until the current value has been read.
    /** The stored ringtone of the kind, "" when none is chosen (as RingtonesFragment reads it). */
    fun savedRingtone(isInternal: Boolean): String = getRingtonePreferenceBlocking(isInternal)

    fun getRingtonePreferenceBlocking(isInternal: Boolean): String {
        val key = if (isInternal) PreferenceKeys.internalRingtoneKey else PreferenceKeys.externalRingtoneKey
        var ringtone: String? = null
        runBlocking {
            // first() takes one snapshot and cancels the subscription, so later changes are not
            // seen.
            ringtone = dataStore.data.first()[key]
        }
        return ringtone ?: ""
    }

    // Writes only when the global setting changes; switching it also turns do-not-disturb off.
    suspend fun toggleGlobalDnd(value: Boolean) {
        val prefs = dataStore.data.first()
        // An unset key reads as null, which never equals a Boolean, so the first toggle always
        // writes, even with false.
        if (value == prefs[PreferenceKeys.doNotDisturbUseGlobalKey]) return
        // Both keys are written in one edit, so they commit together.
        dataStore.edit { preferences ->
            preferences.set(PreferenceKeys.doNotDisturbUseGlobalKey, value)
            preferences.set(PreferenceKeys.doNotDisturbKey, false)
        }
    }

    suspend fun updateAuxCode(code: String) {
        dataStore.edit { preferences ->
            preferences.set(PreferenceKeys.auxCodeKey, code)
        }
    }

    /**
     * The key's type parameter forces the value to match the stored type.
     */
    suspend fun <T> updateSinglePreference(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences ->
            preferences.set(key, value)
        }
    }
}
