/*
 * Suspending entry point that forwards to ClearAppDataJob.clearAppData and drops its Boolean
 * result.
 */
package app.chat2

import app.prefs.AppPreferences as YayPreferences

object ClearAppDataRxJob {
    suspend fun clearAppDataRx(prefs: YayPreferences) {
        ClearAppDataJob.clearAppData(prefs)
    }
}
