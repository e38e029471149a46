/*
 * Builds migrated DataStore preferences: for each entry in PreferenceMigrations whose target key
 * the old preferences lack, it stores the value read from the shared preferences and leaves keys
 * already present untouched.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences

class MigrationSuspendFunction(private val sharedPrefs: SharedPrefsHolder, private val oldPrefs: Preferences) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Preferences {
        val keys = oldPrefs.asMap().keys.map { it.name }
        val editor = oldPrefs.toMutablePreferences()

        for (pref in PreferenceMigrations.migrations) {
            if (pref.targetKey.name !in keys) {
                val newValue = pref.reader(sharedPrefs)
                editor[pref.targetKey as Preferences.Key<Any?>] = newValue
            }
        }

        // lock-down the object
        return editor.toPreferences()
    }
}
