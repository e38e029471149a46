/*
 * Builds confirm-button content whose click runs the cancel callback, then the confirm callback;
 * the combined action is remembered until either callback changes.
 */
package app.customtheme

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Confirm button whose click runs both callbacks.
 */
fun AlertContent(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
): @Composable () -> Unit = {
    val onDismissRequest = remember(onConfirm, onCancel) {
        {
            // Cancel always runs before confirm on each click.
            onCancel()
            onConfirm()
        }
    }

    Button(onDismissRequest, content = PermissionDialogLabels.confirm)
}
