package app.callerid

import app.prefs.PreferenceKeys

/**
 * The coroutine that SelectIntOptionAction launches: stores the chosen transfer action (a
 * TransferType ordinal) as the default one, as UpdateLongPressTransferActionJob does for the
 * long press.
 */
internal suspend fun SelectIntOptionJob(viewModel: CallSettingsViewModel, value: Int) {
    viewModel.preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.transferActionKey,
        value = value,
    )
}
