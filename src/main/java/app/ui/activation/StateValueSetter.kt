/*
 * A reusable onValueChange callback that writes each new text into the given state.
 */
package app.ui.activation

import androidx.compose.runtime.MutableState

class StateValueSetter(private val emailState: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        this.emailState.value = value
    }
}
