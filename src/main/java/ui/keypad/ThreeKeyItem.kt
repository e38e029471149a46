/*
 * Draws the dialpad key for digit 3 with the letters DEF, and a tap reports "3" through
 * onKeyClick.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ThreeKeyItem(private val onKeyClick:(String)-> Unit, private val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        // The remembered lambda is replaced only when a different onKeyClick arrives.
        DialpadDigitButton(
            digit =  "3",
            lowerText = "DEF",
            onClick =  remember(onKeyClick) { { onKeyClick("3") } },
            enabled = enabled,
        )
    }
}
