/*
 * Draws the dialpad key for digit 2 with the letters ABC, and a tap reports "2" through
 * onKeyClick.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class TwoKeyItem(private val onKeyClick:(String)-> Unit, private val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        // Keyed on onKeyClick, remember keeps one click lambda until that callback changes.
        DialpadDigitButton(
            digit =  "2",
            lowerText = "ABC",
            onClick =  remember(onKeyClick) { { onKeyClick("2") } },
            enabled = enabled,
        )
    }
}
