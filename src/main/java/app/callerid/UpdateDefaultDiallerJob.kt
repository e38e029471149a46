package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updateDefaultDialler(defaultDialler: Boolean) {
    // This suspends, so callers must run it from a coroutine.
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.defaultHandlerKey,
        value = defaultDialler,
    )
}

/** The coroutine that SetDefaultDiallerAction launches: [updateDefaultDialler] on its view model. */
internal suspend fun UpdateDefaultDiallerJob(viewModel: CallSettingsViewModel, value: Boolean) = viewModel.updateDefaultDialler(value)
