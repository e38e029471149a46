/*
 * Draws the dialpad key for digit 4 with the letters GHI, and a tap reports "4" through
 * onKeyClick.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class FourKeyItem(private val onKeyClick:(String)-> Unit, private val enabled: Boolean){
    @Composable
    operator fun invoke() {
        // remember keyed on onKeyClick keeps the same click lambda across recompositions until the
        // callback changes.
        DialpadDigitButton(
            digit =  "4",
            lowerText = "GHI",
            onClick =  remember(onKeyClick) { { onKeyClick("4") } },
            enabled = enabled,
        )
    }
}
