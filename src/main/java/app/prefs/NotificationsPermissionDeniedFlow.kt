/*
 * Exposes whether the notifications permission was recorded as denied, as a Boolean flow derived
 * from the upstream preference snapshots.
 */
package app.prefs

import app.prefs.PreferenceKeys.notificationsPermissionDeniedKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationsPermissionDeniedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotificationsPermissionDeniedCollector(collector))
    }

    class NotificationsPermissionDeniedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key counts as not denied. Equal values are emitted again for each upstream
            // snapshot.
            collector.emit(value[notificationsPermissionDeniedKey] ?: false)
        }
    }

}
