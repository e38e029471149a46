package app.customtheme

/**
 * Hides the rationale dialog of [state].
 */
class PermissionResultAction(
    private val state: GuardedState
) : () -> Unit {

    override fun invoke() {
        // Only the flag is cleared; no permission request is made here.
        state.showRationale.value = false
    }
}
