/*
 * Renders the 1 key through DialpadButton with content from OneKeyContent. A tap goes through a
 * DialKeyLambda built on onKeyClick, and a long press calls onHold.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class OneKeyItem(private val onKeyClick: (String) -> Unit, private val onHold: () -> Unit, private val enabled: Boolean){
    @Composable
    operator fun invoke() {
        DialpadButton(
            digit =  "1",
            onClick = remember(onKeyClick) { DialKeyLambda(onKeyClick) },
            onLongClick = onHold,
            enabled = enabled,
            content = { OneKeyContent(enabled)() },
        )
    }
}
