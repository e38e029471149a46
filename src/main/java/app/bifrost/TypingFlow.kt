package app.bifrost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Emits the set of typing users stored under [userKey], or an empty set when there is none. */
class TypingFlow(private val upstream: StateFlow<HashMap<String, Set<String>>>, private val userKey: String) :
    Flow<Set<String>> {

    private class TypingFlowCollector(private val collector: FlowCollector<Set<String>>, private val userKey: String) :
        FlowCollector<HashMap<String, Set<String>>> {
        override suspend fun emit(value: HashMap<String, Set<String>>) {
            // A key missing from the map gives an empty set. Collectors get exactly one non-null
            // value for each upstream map.
            collector.emit(value[userKey] ?: emptySet())
        }
    }

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(TypingFlowCollector(collector, userKey))
    }
}
