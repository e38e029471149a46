/*
 * Stores the chosen long-press transfer action as an integer preference, and gives an action a job
 * to launch this update with its view model.
 */
package app.callerid

import app.prefs.PreferenceKeys

internal suspend fun CallSettingsViewModel.updateLongPressTransferAction(transferAction: Int) {
    preferencesRepository.updateSinglePreference(
        key = PreferenceKeys.longPressTransferActionKey,
        value = transferAction,
    )
}

/** The coroutine that SelectIntValueAction launches: [updateLongPressTransferAction] on its view model. */
internal suspend fun UpdateLongPressTransferActionJob(viewModel: CallSettingsViewModel, value: Int) = viewModel.updateLongPressTransferAction(value)
