/*
 * Draws the 9 key, with WXYZ as its letters, in the keypad grid and sends clicks to the digit
 * callback through ActionStates.
 */
package ui.keypad

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class SettingsItemContent(
    internal val onItemClick: (String) -> Unit,
    private val changedBits: Int,
    private val enabled: Boolean,
) {
    @Composable
    fun LazyGridItemScope.Content() {
        // remember is keyed on the callback, so the same ActionStates is kept across
        // recompositions and a new one is built only when a different onItemClick instance
        // arrives.
        val onClick = remember(onItemClick) { ActionStates(onItemClick) }

        DialpadDigitButton(
            mainText = "9",
            secondaryText = "WXYZ",
            enabled = enabled,
            onClick = onClick
        )
    }
}
