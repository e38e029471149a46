/*
 * Sets only the do-not-disturb flag and leaves the global and internal flags as they were.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

class DoNotDisturbSetter(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.set(PreferenceKeys.doNotDisturbKey, enabled)
    }
}
