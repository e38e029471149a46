/*
 * Row content for the toggle entry. It shows one of two string resources, chosen by checked.
 */
package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class DropdownCheckedItemContent(
    private val checked: Boolean,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        Text(
            if (checked) {
                stringResource(2132017417)
            } else {
                stringResource(2132017406)
            }
        )
    }
}
