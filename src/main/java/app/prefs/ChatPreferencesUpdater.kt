/*
 * Writes both chat flags into a preferences edit; as a suspend function of MutablePreferences, an
 * instance can be passed straight to DataStore edit.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

class ChatPreferencesUpdater(
    private val allowChats: Boolean,
    private val forceChats: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(PreferenceKeys.allowChatsKey, allowChats)
        preferences.set(PreferenceKeys.forceChatsKey, forceChats)
    }
}
