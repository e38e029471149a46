/*
 * Exposes two composable lambdas: a RowScope item text that forwards to DropdownItemTextLambda,
 * and an icon that forwards to MessageIconLambda.
 */
package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DropdownComposables {
    val dropdownItemText: @Composable RowScope.() -> Unit = dropdownItemText@{
        DropdownItemTextLambda.run {
            this@dropdownItemText.invoke()
        }
    }

    val messageIcon: @Composable () -> Unit = {
        MessageIconLambda()
    }
}
