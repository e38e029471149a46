/*
 * Reads a boolean from SharedPreferences under the DataStore key's name, returning defaultValue
 * when nothing is stored there.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences

class BooleanPrefReader(
    val key: Preferences.Key<Boolean>,
    val defaultValue: Boolean,
) : (SharedPrefsHolder) -> Boolean {

    override fun invoke(sharedPrefs: SharedPrefsHolder): Boolean {
        return sharedPrefs.sharedPreferences.getBoolean(key.name, defaultValue)
    }
}
