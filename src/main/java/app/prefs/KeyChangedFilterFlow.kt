/*
 * Passes on, from a shared stream of changed preference keys, only the events that are null or
 * name chat_status_synced_at, and drops every other key.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class KeyChangedFilterFlow(private val upstream: SharedFlow<String?>) : Flow<String?> {
    private val key: String = "chat_status_synced_at"

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FilterCollector(collector, key))
    }

    private class FilterCollector(
        private val collector: FlowCollector<String?>,
        private val key: String
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Null also passes, since a change listener reports a cleared file with a null key.
            if (value == null || value == key) {
                collector.emit(value)
            }
        }
    }
}
