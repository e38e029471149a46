/*
 * A modifier element that is handed a StateReader to read states.
 */
package runtime.state

import androidx.compose.ui.Modifier

interface StateObserver : Modifier.Element {
    fun apply(reader: StateReader)
}
