/*
 * Renders an IconButton that calls icon on click, with dialogMessageSlot as its content.
 */
package app.ui.activation

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun ActivationButtonContent(icon: () -> Unit, enabled: Boolean) {
    IconButton(onClick = icon, enabled = enabled, content = ActivationDialogComposables.dialogMessageSlot)
}
