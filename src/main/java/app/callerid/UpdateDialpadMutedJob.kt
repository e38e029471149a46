package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updateDialpadMuted(muted: Boolean) {
    // This suspends, so callers must run it from a coroutine.
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.dialpadMutedKey,
        value = muted,
    )
}

/** The coroutine that SetAllowAuxAction launches: [updateDialpadMuted] on its view model. */
internal suspend fun UpdateDialpadMutedJob(viewModel: CallSettingsViewModel, value: Boolean) = viewModel.updateDialpadMuted(value)
