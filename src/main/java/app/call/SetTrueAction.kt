/*
 * Sets the held flag to true on each call; repeated calls leave it true.
 */
package app.call

import androidx.compose.runtime.MutableState

class SetTrueAction(
    private val flagState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flagState.value = true
    }
}
