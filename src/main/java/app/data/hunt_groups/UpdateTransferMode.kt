/*
 * Writes the first type-8 setting's boolean to the transfer-action preference as 1 or 0, and
 * writes nothing when it is absent.
 */
package app.data.hunt_groups

import app.prefs.PreferenceKeys

suspend fun GlobalSettingRepository.updateTransferMode(chatId: String) {
    val blindTransfer = globalSettingDao.getSettingsByType(8, chatId).firstOrNull()?.dataBoolean ?: return
    preferencesRepository.updateSinglePreference(PreferenceKeys.transferActionKey, if (blindTransfer) 1 else 0)
}
