/*
 * Renders the # key through DialpadButton. A tap sends "#" to onKeyClick, a long press calls
 * onHold, and enabled is passed straight through.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class HashKeyItem(val onKeyClick:(String)->Unit, val onHold: () -> Unit, val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        // The click lambda is remembered per onKeyClick, so recomposition reuses it until the
        // callback changes.
        DialpadButton(
                digit = "#",
                onClick = remember(onKeyClick) {
                    {
                        onKeyClick("#")
                    }
                },
                onLongClick = onHold,
                enabled = enabled,
            )
    }
}
