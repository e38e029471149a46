package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

/**
 * Moves the settings that older versions kept in the shared preferences file [name] into the
 * DataStore: each of [migrations] whose key the store lacks gets its value from [migrate], and
 * clean-up removes the old entries. The file also holds AppPreferences' own values, so only the
 * migrated entries go, and the file itself only once it is empty.
 */
class LegacyPreferencesMigration(
    private val context: Context,
    private val name: String,
    private val produceSharedPreferences: () -> SharedPreferences,
    private val migrations: List<PreferenceKey<*>>,
    private val migrate: (SharedPrefsHolder, Preferences) -> Preferences,
) : DataMigration<Preferences> {

    private val sharedPreferences by lazy(produceSharedPreferences)

    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        val stored = currentData.asMap().keys.map { it.name }
        return migrations.any { it.targetKey.name !in stored }
    }

    override suspend fun migrate(currentData: Preferences): Preferences =
        migrate(SharedPrefsHolder(sharedPreferences, null), currentData)

    override suspend fun cleanUp() {
        val editor = sharedPreferences.edit()
        migrations.forEach { it.cleanUp(editor) }
        editor.commit()
        if (sharedPreferences.all.isEmpty()) context.deleteSharedPreferences(name)
    }
}
