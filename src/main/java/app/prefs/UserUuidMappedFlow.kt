/*
 * Replaces each upstream event with the currently stored user_uuid string, or null when it is
 * absent. Whatever value arrives, it only triggers a fresh read, so repeated events can emit the
 * same value again.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserUuidMappedFlow(
    val upstream: `Flow`<String?>,
    val prefsHolder: AppPreferences,
) : `Flow`<String?> {
    val key = "user_uuid"

    override suspend fun collect(collector: `FlowCollector`<String?>) =
            upstream.collect(UserUuidMapper(collector, prefsHolder, key))

    class UserUuidMapper(
        val downstream: `FlowCollector`<String?>,
        val prefsHolder: AppPreferences,
        val key: String,
    ) : `FlowCollector`<String?> {
        override suspend fun emit(value: String?) {
            val emission = `prefsHolder`.prefs.getString(key, null)
            downstream.emit(emission)
        }
    }
}
