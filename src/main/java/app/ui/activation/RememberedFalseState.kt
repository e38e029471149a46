/*
 * Initializer that returns a new mutable state set to false on each invocation.
 */
package app.ui.activation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object RememberedFalseState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
