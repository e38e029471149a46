/*
 * Passes on only those key-change events from upstream that name one of the given keys, plus null
 * events. Collecting wraps the downstream collector in CascadingStringFilter, so filtering happens
 * inside the upstream collection with no buffering.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CascadingStringFlow(
    val upstream: `Flow`<String?>,
    val keys: Array<String>,
) : `Flow`<String?> {
    override suspend fun collect(collector: `FlowCollector`<String?>) =
            upstream.collect(CascadingStringFilter(collector, keys))

    class CascadingStringFilter(
        val downstream: `FlowCollector`<String?>,
        val keys: Array<String>,
    ) : `FlowCollector`<String?> {
        // For keys ["x", "y"]: "y" passes, "z" is dropped, and null passes; the check is exact
        // string equality, so a tag such as "[x, y]: initial_load" is dropped.
        override suspend fun emit(value: String?) {
            /**
             * Emit only if we're interested in any of the keys or if it's null.
             */
            if (keys.contains(value) || value == null) {
                downstream.emit(value)
            }
        }
    }
}
