package app.prefs

import kotlinx.coroutines.flow.FlowCollector

class StringInitialLoadEmitter(val prefsName: String) {
    /**
     * For prefsName "prefs", this emits "prefs: initial_load".
     */
    suspend operator fun invoke(collector: `FlowCollector`<String>) =
            collector.emit("$prefsName: $initialLoadTag")

    private companion object {
        val initialLoadTag = "initial_load"
    }
}
