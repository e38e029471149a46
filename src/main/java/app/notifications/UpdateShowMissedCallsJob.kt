/*
 * Persists the missed-call notification flag through the preferences repository, then enqueues the
 * availability worker once that write returns.
 */
package app.notifications

import app.prefs.PreferenceKeys
import com.beldavio.android_app.workers.UpdateAvailabilityWorker

suspend fun updateShowMissedCalls(viewModel: NotificationsViewModel, showMissedCalls: Boolean) {
    viewModel.preferencesRepository.updateSinglePreference(PreferenceKeys.showMissedCallsKey, showMissedCalls)
    UpdateAvailabilityWorker.UpdateAvailabilityScheduler.enqueue(viewModel.appContext)
}
