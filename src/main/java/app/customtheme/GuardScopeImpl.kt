/*
 * Data-class implementation of GuardScope that only stores the given permission state and both
 * dialog flags, so equals and copy cover all three.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.customtheme

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.PermissionState

data class GuardScopeImpl(
    override val permissionState: PermissionState,
    override val deniedDialogShown: MutableState<Boolean>,
    override val rationaleDialogShown: MutableState<Boolean>,
) : GuardScope
