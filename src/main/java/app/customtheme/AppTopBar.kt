/*
 * Draws a Material top app bar. The caller supplies the title text, the back handler and the
 * trailing actions, which default to an empty row.
 */
package app.customtheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/** A screen's top bar: its title, a back arrow that calls onBackClick, and optional actions. */
@Composable
fun AppTopBar(
    title: String,
    onBackClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
    )
}
