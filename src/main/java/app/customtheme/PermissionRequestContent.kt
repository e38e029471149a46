package app.customtheme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.ExperimentalPermissionsApi

/**
 * Guard content that shows [text] in a rationale dialog whose confirm action requests the permission.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun PermissionRequestContent(
    text: String
): @Composable GuardedState.() -> Unit = {
    val onDismiss = PermissionResultAction(this)
    val permission = permissionState
    val onConfirm = remember(permission) { permission::launchPermissionRequest }

    PermissionRationaleDialog(text, onDismiss, onConfirm)
}
