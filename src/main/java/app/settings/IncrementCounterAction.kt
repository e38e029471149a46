/*
 * Adds one to a Compose integer state each time it is invoked.
 */
package app.settings

import androidx.compose.runtime.MutableState as n0_2

class IncrementCounterAction(private val counterState: n0_2<Int>) : () -> Unit {
    override fun invoke() {
        // Reads and then writes value, so composables reading it recompose.
        counterState.value++
    }
}
