/*
 * Replaces every upstream value, null included, with the fixed name chat_status_synced_at, so
 * collectors learn that an event arrived but not which key it named.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyChangedMapFlow(private val upstream: Flow<String?>) : Flow<String?> {
    private val key: String = "chat_status_synced_at"

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MapCollector(collector, key))
    }

    private class MapCollector(
        private val collector: FlowCollector<String?>,
        private val key: String
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) = collector.emit(key)
    }
}
