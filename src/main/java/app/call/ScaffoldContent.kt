/*
 * Renders the given snackbar using the current MaterialTheme surface color as its background and
 * onSurface as its content color.
 */
package app.call

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

@Composable
fun ScaffoldContent(snackbarData: SnackbarData) {
    val c = MaterialTheme.colors
    Snackbar(
        snackbarData = snackbarData,
        backgroundColor = c.surface,
        contentColor = c.onSurface,
    )
}
