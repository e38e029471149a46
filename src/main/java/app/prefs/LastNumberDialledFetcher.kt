/*
 * Copies the stored last dialled number into a reference supplied by the caller.
 */
package app.prefs

import app.prefs.PreferenceKeys.lastNumberCalledKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

class LastNumberDialledFetcher(
        private val repository: PreferencesRepository,
        private val target: Ref.ObjectRef<String?>
) {

    /**
     * Suspends until the first snapshot arrives and reads only that one. Target becomes null if
     * the key was never written.
     */
    suspend fun fetch() {
        target.element = repository.dataStore.data.first()[lastNumberCalledKey]
    }

}
