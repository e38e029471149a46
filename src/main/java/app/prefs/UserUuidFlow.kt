/*
 * Narrows a stream of changed-key names to events for user_uuid and null events. Filtering runs
 * inside the upstream collection through the wrapped collector, so nothing is buffered.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserUuidFlow(
    val upstream: `Flow`<String?>,
) : `Flow`<String?> {
    val key = "user_uuid"

    override suspend fun collect(collector: `FlowCollector`<String?>) =
            upstream.collect(UserUuidFilter(collector, key))

    class UserUuidFilter(
        val downstream: `FlowCollector`<String?>,
        val key: String,
    ) : `FlowCollector`<String?> {
        // For example, "user_uuid" and null pass, while "theme_setting" or an initial-load tag is
        // dropped.
        override suspend fun emit(value: String?) {
            /**
             * Emit only if we're interested in the key or if it's null.
             */
            if (value == key || value == null) {
                downstream.emit(value)
            }
        }
    }
}
