/*
 * Saves the voicemail-notification flag to preferences, then schedules the availability update
 * worker. The worker is enqueued only after the edit call returns.
 */
package app.notifications

import androidx.datastore.preferences.core.edit
import app.prefs.VoicemailsUpdater
import com.beldavio.android_app.workers.UpdateAvailabilityWorker

class UpdateVoicemailsLambda(private val viewModel: NotificationsViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        viewModel.preferencesRepository.dataStore
            .edit(VoicemailsUpdater(enabled))

        UpdateAvailabilityWorker.UpdateAvailabilityScheduler.enqueue(viewModel.appContext)
    }
}
