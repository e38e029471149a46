package app.customtheme

/**
 * Hides the message dialog of [state].
 */
class PermissionDenyAction(
    private val state: GuardedState
) : () -> Unit {

    override fun invoke() {
        // Only the dialog flag is cleared; the permission state is untouched.
        state.showMessage.value = false
    }
}
