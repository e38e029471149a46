/*
 * Emits "<prefsName>: initial_load" once when invoked, marking the initial load of the named
 * store.
 */
package app.prefs

import kotlinx.coroutines.flow.FlowCollector

class StringInitialLoadEmitter(val prefsName: String) : suspend (FlowCollector<String?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String?>) =
            collector.emit("$prefsName: $initialLoadTag")

    private companion object {
        val initialLoadTag = "initial_load"
    }
}
