package app.notifications

import androidx.datastore.preferences.core.edit
import app.prefs.RingtonePreferenceSetter

suspend fun RingtonesViewModel.useDefaultRingtone() {
    // Writes an empty name, with isDefault passed as currently set.
    preferencesRepository.dataStore.edit(RingtonePreferenceSetter("", isDefault))
}
