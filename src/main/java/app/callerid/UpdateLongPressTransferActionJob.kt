package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updateLongPressTransferAction(transferAction: Int) {
    // The Int is stored exactly as given, with no range check.
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.longPressTransferActionKey,
        value = transferAction,
    )
}
