/*
 * Sets the shared count state to the captured count plus one, capped at max; for example, count 5
 * with max 5 stays 5.
 */
package app.call

import androidx.compose.runtime.MutableState

class IncrementClamp(private val count: Int, private val max: Int, private val countState: MutableState<Int>) :
    () -> Unit {
    override fun invoke() {
        countState.value = (count + 1).coerceAtMost(max)
    }
}
