/*
 * Narrows a stream of changed-key names to events for theme_setting and null events.
 * CascadingStringFilter's single-key form is wrapped around the downstream collector during
 * collection.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeSettingFlow(
    val upstream: `Flow`<String?>,
) : `Flow`<String?> {
    val key = "theme_setting"

    override suspend fun collect(collector: `FlowCollector`<String?>) =
            upstream.collect(ThemeSettingFilter(collector, key))

    class ThemeSettingFilter(
        val downstream: `FlowCollector`<String?>,
        val key: String,
    ) : `FlowCollector`<String?> {
        // For example, "theme_setting" and null pass, while "user_uuid" or an initial-load tag is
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
