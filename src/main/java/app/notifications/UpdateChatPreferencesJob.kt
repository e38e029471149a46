package app.notifications

import androidx.datastore.preferences.core.edit
import app.prefs.PreferenceKeys
import com.beldavio.android_app.workers.UpdateAvailabilityWorker

/**
 * Writes both chat keys in one edit, then enqueues the worker only after the write completes.
 */
suspend fun updateChatPreferences(
    viewModel: NotificationsViewModel,
    allowChats: Boolean,
    forceChats: Boolean,
) {
    // 1. Persist
    viewModel.preferencesRepository.dataStore.edit { preferences ->
        preferences[PreferenceKeys.allowChats] = allowChats
        preferences[PreferenceKeys.forceChats] = forceChats
    }

    // 2. Reschedule worker
    UpdateAvailabilityWorker.enqueue(viewModel.appContext)
}
