package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updateCallWaitingBeep(beep: Boolean) {
    // This suspends, so callers must run it from a coroutine.
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.callWaitingBeepKey,
        value = beep,
    )
}

/** The coroutine that SetGalreNixAction launches: [updateCallWaitingBeep] on its view model. */
internal suspend fun UpdateCallWaitingBeepJob(viewModel: CallSettingsViewModel, value: Boolean) = viewModel.updateCallWaitingBeep(value)
