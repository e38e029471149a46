/*
 * Pairs a SharedPreferences instance with an optional set of key names.
 */
package app.prefs

import android.content.SharedPreferences

class SharedPrefsHolder(
    val sharedPreferences: SharedPreferences,
    val keys: Set<String>?,
)
