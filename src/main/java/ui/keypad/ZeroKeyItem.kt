/*
 * Renders the 0 key with a "+" caption. A tap sends "0" to onKeyClick, and a long press calls
 * onHold.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ZeroKeyItem(val onKeyClick: (String) -> Unit, val onHold: () -> Unit, val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        // The tap lambda is remembered per onKeyClick, so it survives recomposition.
        DialpadDigitButton(
            digit = "0",
            lowerText = "+",
            onClick = remember(onKeyClick) { { onKeyClick("0") } },
            onLongClick = onHold,
            enabled = enabled
        )
    }
}
