/*
 * Wraps a preferences flow: collecting it collects the upstream through RingtoneCollector, which
 * forwards one string per snapshot. The key kind is fixed when the flow is built. Repeats are not
 * filtered, so a change to any other preference emits the same ringtone again.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the internal or external ringtone, empty when unset.
class RingtoneFlow(
    private val upstream: Flow<Preferences>,
    private val isInternal: Boolean
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(RingtoneCollector(collector, isInternal))
    }

    private class RingtoneCollector(
        private val downstream: FlowCollector<String>,
        private val isInternal: Boolean
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val key = if (isInternal) PreferenceKeys.internalRingtoneKey else PreferenceKeys.externalRingtoneKey
            downstream.emit(value[key] ?: "")
        }
    }
}
