package ui.keypad

/**
 * Comparing the forced version against the built-in one decides whether dialPadFocus turns on.
 */
class ForceUpdateCheck(val viewModel: KeypadViewModel) {
    suspend fun run() {
        // When no forced version is stored, dialPadFocus keeps its value.
        val forceVersion = viewModel.userRepository.getForceUpdate() ?: return

        // Plain string comparison against the version built into this app
        viewModel.dialPadFocus.value = forceVersion > "5.3.16"
    }
}
