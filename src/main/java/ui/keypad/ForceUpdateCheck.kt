package ui.keypad

/**
 * Comparing the forced version against the built-in one decides whether dialPadFocus turns on.
 */
class ForceUpdateCheck(val viewModel: KeypadViewModel) {
    suspend fun run() {
        // When no forced version is stored, dialPadFocus keeps its value.
        val forceVersion = viewModel.userRepository.getForceUpdate() ?: return

        // Compared part by part as numbers against the version built into this app, a missing part as 0
        val forced = forceVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val built = "5.3.16".split(".").map { it.toInt() }
        viewModel.dialPadFocus.value = (0 until maxOf(forced.size, built.size))
            .map { forced.getOrElse(it) { 0 }.compareTo(built.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } == 1
    }
}
