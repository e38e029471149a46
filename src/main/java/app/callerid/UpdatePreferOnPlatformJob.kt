package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updatePreferOnPlatform(preferOnPlatform: Boolean) {
    // This suspends, so callers must run it from a coroutine.
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.preferOnPlatformKey,
        value = preferOnPlatform,
    )
}

/** The coroutine that SetCallLogAction launches: [updatePreferOnPlatform] on its view model. */
internal suspend fun UpdatePreferOnPlatformJob(viewModel: CallSettingsViewModel, value: Boolean) = viewModel.updatePreferOnPlatform(value)
