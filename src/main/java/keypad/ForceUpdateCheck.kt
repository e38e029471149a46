package keypad

import ui.keypad.ForceUpdateCheck
import ui.keypad.KeypadViewModel

/**
 * The keypad's check for a forced app version: ui.keypad.ForceUpdateCheck turns on the view model's
 * dialPadFocus, which shows the update prompt, when the server forces a newer version.
 */
suspend fun forceUpdateCheck(viewModel: KeypadViewModel) = ForceUpdateCheck(viewModel).run()
