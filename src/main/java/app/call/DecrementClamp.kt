/*
 * Sets the shared count state to the captured count minus one, never below 1; for example, a count
 * of 1 stays 1.
 */
package app.call

import androidx.compose.runtime.MutableState

class DecrementClamp(private val count: Int, private val countState: MutableState<Int>) :
    () -> Unit {
    override fun invoke() {
        countState.value = (count - 1).coerceAtLeast(1)
    }
}
