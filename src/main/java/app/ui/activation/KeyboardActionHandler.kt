/*
 * Adapts a login callback into a keyboard action: when any IME action fires, it passes the current
 * email and password state values to that callback.
 */
package app.ui.activation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

class KeyboardActionHandler(
    private val onMemberLogin: (String, String) -> Unit,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onMemberLogin(emailState.value, passwordState.value)
    }
}
