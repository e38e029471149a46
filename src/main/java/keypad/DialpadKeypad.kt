package keypad

import androidx.compose.runtime.Composable
import ui.keypad.DialpadKeypad

/**
 * The dial pad of the new call screen: digits go to onDigit, a long press on 0 to onPlus (after
 * the 0 itself) and # to onHash.
 */
@Composable
fun DialpadKeypad(onDigit: (String) -> Unit, onPlus: () -> Unit, onHash: () -> Unit) =
    DialpadKeypad(onDigitClick = { digit ->
        when (digit) {
            "+" -> onPlus()
            "#" -> onHash()
            else -> onDigit(digit)
        }
    }, enabled = true)
