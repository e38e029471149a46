/*
 * Draws a CallButton whose click runs onDismiss. The modifier and the enabled flag are passed
 * through unchanged.
 */
package ui.keypad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SectionCardWrapper(
    private val changedBits: Int,
    private val defaultBits: Int,
    private val modifier: Modifier,
    private val onDismiss: () -> Unit,
    private val enabled: Boolean,
) {
    @Composable
    fun Content() {
        CallButton(
            onClick = onDismiss,
            modifier = modifier,
            enabled = enabled
        )
    }
}
