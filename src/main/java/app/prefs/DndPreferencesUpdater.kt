/*
 * Sets all three do-not-disturb flags in one edit, so they change together. Unlike
 * toggleGlobalDnd, it does not clear the enabled flag when the global flag changes.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

class DndPreferencesUpdater(
    private val useGlobal: Boolean,
    private val enabled: Boolean,
    private val allowInternal: Boolean
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.doNotDisturbUseGlobalKey] = useGlobal
        preferences[PreferenceKeys.doNotDisturbKey] = enabled
        preferences[PreferenceKeys.doNotDisturbAllowInternalKey] = allowInternal
    }
}
