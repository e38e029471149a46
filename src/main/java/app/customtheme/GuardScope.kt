/*
 * Declares a scope exposing an Accompanist permission state and two mutable Compose flags for the
 * denied and rationale dialogs.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.customtheme

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.PermissionState

interface GuardScope {
    val permissionState: PermissionState
    val deniedDialogShown: MutableState<Boolean>
    val rationaleDialogShown: MutableState<Boolean>
}
