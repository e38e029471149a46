package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updateLogCalls(logCalls: Boolean) {
    // This suspends, so callers must run it from a coroutine.
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.logCallsKey,
        value = logCalls,
    )
}

/** The coroutine that SetLogCallsAction launches: [updateLogCalls] on its view model. */
internal suspend fun UpdateLogCallsJob(viewModel: CallSettingsViewModel, value: Boolean) = viewModel.updateLogCalls(value)
