package app.customtheme

import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable

/**
 * Dismiss button that runs [onCancel] when clicked.
 */
fun ContentSurface(
    onCancel: () -> Unit
): @Composable () -> Unit = {
    OutlinedButton(onCancel, content = PermissionDialogLabels.dismiss)
}
