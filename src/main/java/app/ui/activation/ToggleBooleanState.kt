package app.ui.activation

import androidx.compose.runtime.MutableState

/**
 * Toggle Boolean state lambda.
 *
 * @property passwordVisible the state to update in [invoke].
 */
class ToggleBooleanState(
    private val passwordVisible: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * The argument is ignored; the state flips from its current value.
     */
    override fun invoke(v: Boolean) {
        passwordVisible.value = !passwordVisible.value
    }
}
