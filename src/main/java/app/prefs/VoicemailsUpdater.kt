/*
 * Sets only the voicemail flag; it can be used directly as a DataStore edit transform.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

class VoicemailsUpdater(
    private val allowVoicemails: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(PreferenceKeys.allowVoicemailsKey, allowVoicemails)
    }
}
