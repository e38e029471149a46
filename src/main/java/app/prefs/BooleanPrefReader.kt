package app.prefs

import d2.d

class BooleanPrefReader(
    val key: d.a<Boolean>,
    val defaultValue: Boolean,
) : (SharedPrefsHolder) -> Boolean {

    override fun invoke(sharedPrefs: SharedPrefsHolder): Boolean {
        // Returns defaultValue when the key is not stored in the preferences.
        return sharedPrefs.prefs.getBoolean(key.a, defaultValue)
    }
}
