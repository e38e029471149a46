package app.ui.activation

import androidx.compose.runtime.MutableState

/**
 * Action lambda for performing the sign in or log in function
 *
 * @property onSubmit the callback to invoke in [invoke].
 * @property username the username state variable.
 * @property password the password state variable.
 */
class SubmitCredentialsAction(
    private val onSubmit: (String, String) -> Unit,
    private val username: MutableState<String>,
    private val password: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Both values are read when invoked, not at construction, so the callback gets the latest
        // input.
        onSubmit(username.value, password.value)
    }
}
