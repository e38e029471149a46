/*
 * Emits one tag built from all keys, so ["a", "b"] yields "[a, b]: initial_load", before any real
 * change arrives.
 */
package app.prefs

import kotlinx.coroutines.flow.FlowCollector

class CascadingInitialLoadEmitter(vararg val keys: String) : suspend (FlowCollector<String?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String?>) =
            collector.emit("${keys.contentToString()}: $initialLoadTag")

    private companion object {
        val initialLoadTag = "initial_load"
    }
}
