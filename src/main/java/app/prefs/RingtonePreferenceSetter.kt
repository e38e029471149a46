/*
 * Stores the string under the internal or external ringtone key chosen by isInternal; readers
 * treat a stored "" the same as unset.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

class RingtonePreferenceSetter(
    private val value: String,
    private val isInternal: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = if (isInternal) PreferenceKeys.internalRingtoneKey else PreferenceKeys.externalRingtoneKey
        preferences.set(key, value)
    }
}
