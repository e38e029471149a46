package app.prefs

import kotlinx.coroutines.flow.FlowCollector

class InitialLoadEmitter(val prefsName: String) {
    /**
     * For prefsName "main", this emits "main: initial_load".
     */
    suspend operator fun invoke(collector: `FlowCollector`<String>) =
            collector.emit("$prefsName: $initialLoadTag")

    private companion object {
        val initialLoadTag = "initial_load"
    }
}
