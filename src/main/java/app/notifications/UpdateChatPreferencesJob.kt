/*
 * Writes both chat flags inside one DataStore edit, so they are stored together. Because edit
 * suspends until the write finishes, the availability worker is enqueued only afterwards.
 */
package app.notifications

import androidx.datastore.preferences.core.edit
import app.prefs.PreferenceKeys
import com.beldavio.android_app.workers.UpdateAvailabilityWorker

suspend fun updateChatPreferences(
    viewModel: NotificationsViewModel,
    allowChats: Boolean,
    forceChats: Boolean,
) {
    // 1. Persist
    viewModel.preferencesRepository.dataStore.edit { preferences ->
        preferences[PreferenceKeys.allowChatsKey] = allowChats
        preferences[PreferenceKeys.forceChatsKey] = forceChats
    }

    // 2. Reschedule worker
    UpdateAvailabilityWorker.UpdateAvailabilityScheduler.enqueue(viewModel.appContext)
}
