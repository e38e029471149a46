/*
 * Callback that sets the shared counter state back to zero.
 */
package app.settings

import androidx.compose.runtime.MutableState

class ResetCounterAction(private val counterState: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        counterState.value = 0
    }
}
