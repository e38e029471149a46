/*
 * Pairs a DataStore key with a reader from SharedPrefsHolder and a cleanup step on a
 * SharedPreferences editor.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences

open class PreferenceKey<T>(
    val targetKey: Preferences.Key<T>,
    val cleanUp: (SharedPreferences.Editor) -> Unit,
    val reader: (SharedPrefsHolder) -> T
) {
  /**
   * The default cleanup removes the SharedPreferences entry whose name equals the DataStore key's
   * name.
   */
  constructor(targetKey: Preferences.Key<T>, reader: (SharedPrefsHolder) -> T)
  : this(targetKey, { editor ->
    editor.remove(targetKey.name)
  }, reader)
}
