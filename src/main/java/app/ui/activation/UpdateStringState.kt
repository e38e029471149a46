package app.ui.activation

import androidx.compose.runtime.MutableState

/**
 * Update String state lambda.
 *
 * @property state the state to update in [invoke].
 */
class UpdateStringState(
    private val state: MutableState<String>
) : (String) -> Unit {
    /**
     * Replaces the whole value as given, with no trimming or checks.
     */
    override fun invoke(v: String) {
        state.value = v
    }
}
