/*
 * Maps every upstream event, null included, to the current int stored under theme_setting, 0 when
 * absent. The incoming string only triggers the read, so the element type changes from String? to
 * Int.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeSettingIntFlow(
    val upstream: `Flow`<String?>,
    val prefsHolder: AppPreferences,
) : `Flow`<Int> {
    val key = "theme_setting"

    override suspend fun collect(collector: `FlowCollector`<Int>) =
            upstream.collect(ThemeSettingIntMapper(collector, prefsHolder, key))

    class ThemeSettingIntMapper(
        val downstream: `FlowCollector`<Int>,
        val prefsHolder: AppPreferences,
        val key: String,
    ) : `FlowCollector`<String?> {
        // SharedPreferences-style getInt throws if the stored value is not an int.
        override suspend fun emit(value: String?) =
                downstream.emit(prefsHolder.prefs.getInt(key, 0))
    }
}
