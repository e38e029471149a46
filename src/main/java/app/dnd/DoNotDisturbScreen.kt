/*
 * Renders the do-not-disturb settings page and wires its toggles to a view model.
 * DoNotDisturbRoute collects the view model's uiState, builds the callbacks and passes both into
 * DoNotDisturbScreen, which keeps no state and only draws the given DoNotDisturbUiState. Each
 * toggle callback sends all three flags (global DND, local DND and internal callers) to
 * updateSettings, so changing one flag resends the current values of the other two. Action results
 * appear as a snackbar, and the snackbar's result clears the view model's action state.
 */
package app.dnd

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.R
import app.common.ActionStateSnackbarEffect
import app.common.BackTopBar
import app.profile.ui.ToggleSettingCardScreen
import app.resource.clearActionState

@Composable
fun DoNotDisturbScreen(
    uiState: DoNotDisturbUiState,
    onBackClick: () -> Unit,
    onDoNotDisturbChange: (Boolean) -> Unit,
    onAllowInternalChange: (Boolean) -> Unit,
    onUseGlobalDNDChange: (Boolean) -> Unit,
    onSnackbarResult: (SnackbarResult) -> Unit
) {
    // Shared by the Scaffold and the snackbar effect so that action messages appear in this
    // scaffold's snackbar host.
    val scaffoldState = rememberScaffoldState()
    // Reacts to actionState from the UI state; the snackbar outcome goes to onSnackbarResult,
    // which the route uses to reset the action state.
    ActionStateSnackbarEffect(uiState.actionState, scaffoldState, onSnackbarResult)
    val settings = uiState.settings
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            BackTopBar(stringResource(R.string.account_detail_title), onBackClick)
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .background(colorResource(R.color.background))
                .padding(vertical = 16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colors.surface)
            ) {
                // The global and local toggles sit side by side; the route's callbacks, not this
                // screen, keep them from both being on.
                ToggleSettingCardScreen(
                    label = stringResource(R.string.enable_global_do_not_disturb_label),
                    value = settings.useGlobalDnd,
                    onValueChange = onUseGlobalDNDChange,
                )
                ToggleSettingCardScreen(
                    label = stringResource(R.string.enable_do_not_disturb_label),
                    value = settings.doNotDisturb,
                    onValueChange = onDoNotDisturbChange,
                )
            }
            // The internal-callers toggle appears only while local DND is on; while it is hidden,
            // allowInternal keeps its last value and the other callbacks still resend it.
            if (settings.doNotDisturb) {
                Spacer(Modifier.height(20.dp))
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colors.surface)
                ) {
                    ToggleSettingCardScreen(
                        label = stringResource(R.string.internal_callers_only_label),
                        value = settings.allowInternal,
                        onValueChange = onAllowInternalChange,
                    )
                }
            }
        }
    }
}

@Composable
fun DoNotDisturbRoute(viewModel: AuxCodeViewModel, navController: NavController) {
    // Recomposes on each new state the view model emits.
    val uiState by viewModel.uiState.collectAsState()
    // The callbacks below read this value from the current composition. For example, with global
    // on, local off and internal on, switching local on calls updateSettings(false, true, true),
    // while switching it off again leaves global as it is.
    val settings = uiState.settings

    // Local and global do-not-disturb exclude each other: turning one on turns the other off.
    DoNotDisturbScreen(
        uiState = uiState,
        onBackClick = navController::popBackStack,
        onDoNotDisturbChange = { isDoNotDisturbEnabled ->
            val useGlobalDnd = if (isDoNotDisturbEnabled) false else settings.useGlobalDnd
            viewModel.updateSettings(
                useGlobalDnd,
                isDoNotDisturbEnabled,
                settings.allowInternal,
            )
        },
        onAllowInternalChange = { allowInternalCalls ->
            viewModel.updateSettings(
                settings.useGlobalDnd,
                settings.doNotDisturb,
                allowInternalCalls,
            )
        },
        onUseGlobalDNDChange = { isGlobalDndChange ->
            val doNotDisturb = if (isGlobalDndChange) false else settings.doNotDisturb
            viewModel.updateSettings(
                isGlobalDndChange,
                doNotDisturb,
                settings.allowInternal
            )
        },
        onSnackbarResult = {
            clearActionState(viewModel.actionState)
        },
    )
}
