/*
 * Builds the Compose settings screen for GalreNix: a switch turns the feature on or off through
 * the view model, and three rows open the detail page for the busy, no-answer and unreachable
 * cases. GalreNixOverviewScreen collects uiState from the view model, turns the update request
 * state into a loading flag and a failure snackbar, and hands plain values and callback objects to
 * GalreNixDetailsContent. That content function holds no state of its own, so it redraws from its
 * parameters alone. The toggle and navigation callbacks are small function classes defined in this
 * package.
 */
@file:JvmName("GalreNixOverviewFragmentKt")

package com.beldavio.android_app.ui.settings.call_handling

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import requests.RequestState
import topbar.SettingsTopBar
import app.galrenix.GalreNixOverviewViewModel
import widgets.SettingsClickItem
import widgets.SettingsSwitchItem

@Composable
fun GalreNixOverviewScreen(
    viewModel: GalreNixOverviewViewModel,
    navController: NavController
) {
    val scaffoldState = rememberScaffoldState()
    // collectAsState recomposes the screen on each new uiState, which re-runs the failure and
    // loading checks below.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SettingsTopBar(stringResource(2132017363), NavigateBackAction(navController))
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            if (uiState.updateState is RequestState.Failure) {
                // Show the error once for each new failed update state
                val message = stringResource(2132017369)
                // Keyed on the scaffold state and text, so the same block object is reused across
                // recompositions while neither changes.
                val showSnackbar = remember(scaffoldState, message) {
                    ShowSnackbarSuspend(scaffoldState, message)
                }
                // The first argument is the only key and the second is the effect's block, so a
                // new Failure value restarts the snackbar call, while recomposing with the same
                // failure does not.
                LaunchedEffect(uiState.updateState, showSnackbar)
            } else {
                // Outside a failure, any snackbar still showing from an earlier failure is closed,
                // for example once a retry moves the state to Loading.
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            }

            GalreNixDetailsContent(
                isLoading = uiState.updateState is RequestState.Loading,
                galreNixEnabled = uiState.galreNixEnabled,
                onGalreNixChange = GalreNixToggleHandler(viewModel),
                onBusyClick = OpenBusyDetailsAction(navController),
                onNoAnswerClick = OpenNoAnswerDetailsAction(navController),
                onUnreachableClick = OpenUnreachableDetailsAction(navController),
            )
        }
    }
}

@Composable
fun GalreNixDetailsContent(
    isLoading: Boolean,
    galreNixEnabled: Boolean,
    onGalreNixChange: (Boolean) -> Unit,
    onBusyClick: () -> Unit,
    onNoAnswerClick: () -> Unit,
    onUnreachableClick: () -> Unit,
) {
    // The background is applied before the vertical padding, so the colour also fills the padded
    // band. The whole column scrolls when the rows do not fit.
    Column(
        modifier = Modifier
            .background(colorResource(2131099648))
            .padding(vertical = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Clip comes before background so the surface colour is drawn with rounded corners;
        // swapping them would paint square corners.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface)
        ) {
            SettingsSwitchItem(
                title = stringResource(2132018090),
                selected = galreNixEnabled,
                onSelectedChange = onGalreNixChange,
                enabled = !isLoading,
                loading = isLoading,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The second card groups the three navigation rows, in busy, no-answer, unreachable order.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface)
        ) {
            SettingsClickItem(
                title = stringResource(2132018140),
                enabled = !isLoading,
                onClick = onBusyClick,
            )

            SettingsClickItem(
                title = stringResource(2132018141),
                enabled = !isLoading,
                onClick = onNoAnswerClick,
            )

            SettingsClickItem(
                title = stringResource(2132018142),
                enabled = !isLoading,
                onClick = onUnreachableClick,
            )
        }
    }
}
