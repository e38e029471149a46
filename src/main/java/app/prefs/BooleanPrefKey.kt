/*
 * Binds a DataStore boolean key to a reader that defaults to false.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences

class BooleanPrefKey(key: Preferences.Key<Boolean>) :
        PreferenceKey<Boolean>(key, BooleanPrefReader(key, false))
