package app.prefs

import d2.d

/**
 * A key that is not stored always reads as false, because the default is fixed here.
 */
class BooleanPrefKey(key: d.a<Boolean>) :
        PreferenceKey<Boolean>(key, BooleanPrefReader(key, false))
