/*
 * Draws the dialpad key for digit 5 with the letters JKL and sends "5" to onKeyClick when tapped.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class FiveKeyItem(private val onKeyClick:(String)-> Unit, private val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        // The tap lambda is remembered per onKeyClick, so it is rebuilt only when that callback
        // changes.
        DialpadDigitButton(
            digit =  "5",
            lowerText = "JKL",
            onClick =  remember(onKeyClick) { { onKeyClick("5") } },
            enabled = enabled,
        )
    }
}
