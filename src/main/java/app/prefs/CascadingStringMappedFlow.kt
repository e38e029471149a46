/*
 * Turns each upstream signal into the first stored string found among several keys, tried in
 * order. The incoming value only triggers a fresh read, so downstream receives current stored text
 * rather than key names. When none of the keys holds a value, null is emitted.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CascadingStringMappedFlow(
    val upstream: `Flow`<String?>,
    val keys: Array<String>,
    val prefsHolder: AppPreferences,
) : `Flow`<String?> {
    override suspend fun collect(collector: `FlowCollector`<String?>) =
            upstream.collect(CascadingStringMapper(collector, keys, prefsHolder))

    class CascadingStringMapper(
        val downstream: `FlowCollector`<String?>,
        val keys: Array<String>,
        val prefsHolder: AppPreferences,
    ) : `FlowCollector`<String?> {
        override suspend fun emit(value: String?) {
            // First non-null stored value among the keys, in order
            var emission: String? = null
            // The label lets the lambda return below stop the scan without leaving emit.
            run foreach@{
                keys.forEach {
                    emission = prefsHolder.prefs.getString(it, null)
                    // Stopping at the first hit keeps later keys from overwriting it; for keys
                    // ["a", "b"] with only b stored as "dark", "dark" is emitted.
                    if (emission != null) return@foreach
                }
            }

            downstream.emit(emission)
        }
    }
}
