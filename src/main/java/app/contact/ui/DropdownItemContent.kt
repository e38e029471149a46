/*
 * Builds a dropdown action's label: the destructive select string when destructive is true,
 * otherwise the plain select string.
 */
package app.contact.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

internal fun DropdownItemContent(
    destructive: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (destructive) {
            stringResource(R.string.destructive_select)
        } else {
            stringResource(R.string.select)
        }
    )
}
