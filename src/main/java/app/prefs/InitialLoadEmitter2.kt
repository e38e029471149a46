/*
 * Emits "<key>: initial_load" to a collector, e.g. "theme_setting: initial_load".
 */
package app.prefs

import kotlinx.coroutines.flow.FlowCollector

class InitialLoadEmitter2(private val key: String) {
    suspend operator fun invoke(collector: FlowCollector<String>) = collector.emit("$key: initial_load")
}
