/*
 * Renders the * key through DialpadButton. A tap sends "*" to onKeyClick, a long press calls
 * onHold, and enabled is forwarded unchanged.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class StarKeyItem(val onKeyClick:(String)->Unit, val onHold: () -> Unit, val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        // Remembering the lambda keyed on onKeyClick avoids a new click handler on every
        // recomposition.
        DialpadButton(
            digit = "*",
            onClick = remember(onKeyClick) {
                {
                    onKeyClick("*")
                }
            },
            onLongClick = onHold,
            enabled = enabled,
        )
    }
}
