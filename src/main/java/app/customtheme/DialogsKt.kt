/*
 * Builds two alert dialogs and a remembered permission flow that ties them to a runtime permission
 * request. rememberPermissionState keeps three pieces of state across recompositions: a pending
 * value, a settings-dialog flag and a rationale flag. The permission result callback either hands
 * the pending value to onPermissionGranted or raises the rationale flag. Each flag that is set
 * renders its dialog on the next composition. The returned PermissionRequestHandler shares the
 * permission state, pending value and settings flag with these dialogs.
 */
package app.customtheme

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

@Composable
public fun InfoDialog(textContent: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = SettingsLauncher(context, onDismiss), content = ComposableSingletons.alertButtonLabel)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletons.textButtonLabel)
        },
        title = ComposableSingletons.infoDialogTitle,
        text = {
            Text(textContent)
        },
    )
}

@Composable
public fun PermissionRationaleDialog(textContent: String, onDismiss: () -> Unit, onAllowClick: () -> Unit) {
    // Confirming runs onDismiss first and then onAllowClick, so the dismiss callback has finished
    // before the allow action starts.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = CombinedDismissAction(onDismiss, onAllowClick), content = ComposableSingletons.alertButtonLabel)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletons.textButtonLabel)
        },
        title = ComposableSingletons.permissionDialogTitle,
        text = {
            Text(textContent)
        },
    )
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
public fun <T> rememberPermissionState(permission: String, rationaleMessage: String, onPermissionGranted: (T) -> Unit): PermissionRequestHandler<T> {
    val rationaleDialog: @Composable (GuardScopeImpl) -> Unit = { scope ->
        PermissionRationaleDialog(
            rationaleMessage,
            { scope.deniedDialogShown.value = false },
            { scope.permissionState.launchPermissionRequest() },
        )
    }
    val settingsDialog: @Composable (GuardScopeImpl) -> Unit = { scope ->
        InfoDialog(rationaleMessage) { scope.rationaleDialogShown.value = false }
    }
    val pendingValue = remember { mutableStateOf<T?>(null) }
    val showSettingsDialog = remember { mutableStateOf(false) }
    val showRationale = remember { mutableStateOf(false) }
    // Keyed on onPermissionGranted, so a new callback from the caller replaces the remembered
    // lambda, while the three state objects keep their identity.
    val onPermissionResult: (Boolean) -> Unit = remember(showRationale, onPermissionGranted, pendingValue) {
        { granted: Boolean ->
            if (granted) {
                // Nothing is delivered while no value is pending: a grant that arrives with
                // pendingValue still null calls nothing.
                pendingValue.value?.let(onPermissionGranted)
            } else {
                showRationale.value = true
            }
        }
    }
    val permissionState = rememberPermissionState(permission, onPermissionResult)
    val scope = GuardScopeImpl(permissionState, showRationale, showSettingsDialog)
    // Each dialog stays visible while its flag is set.
    if (showRationale.value) {
        rationaleDialog(scope)
    }
    if (showSettingsDialog.value) {
        settingsDialog(scope)
    }
    // Remembered without keys, so the handler keeps the onPermissionGranted passed on the first
    // composition even if later calls pass another.
    return remember { PermissionRequestHandler(permissionState, pendingValue, showSettingsDialog, onPermissionGranted) }
}
