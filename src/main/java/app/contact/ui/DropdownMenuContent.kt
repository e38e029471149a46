/*
 * Builds dropdown menu content: a cancel item calling onDismiss, a divider, then an action item
 * calling onAction. The action's label comes from DropdownItemContent and is destructive when
 * showDestructive is set.
 */
package app.contact.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

internal fun DropdownMenuContent(
    onDismiss: () -> Unit,
    onAction: () -> Unit,
    showDestructive: Boolean,
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(onClick = onDismiss) {
        Text(text = stringResource(R.string.cancel))
    }
    Divider()
    DropdownMenuItem(
        onClick = onAction,
        content = DropdownItemContent(showDestructive)
    )
}
