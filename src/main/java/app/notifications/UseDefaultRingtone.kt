package app.notifications

import androidx.datastore.preferences.core.edit
import app.prefs.RingtonePreferenceSetter

suspend fun RingtonesViewModel.useDefaultRingtone() {
    // Writes an empty name and null value, with isDefault passed as currently set.
    preferencesRepository.dataStore.edit(RingtonePreferenceSetter("", null, isDefault))
}
