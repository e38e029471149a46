package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updatePreferOnPlatform(preferOnPlatform: Boolean) {
    // This suspends, so callers must run it from a coroutine.
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.preferOnPlatformKey,
        value = preferOnPlatform,
    )
}
