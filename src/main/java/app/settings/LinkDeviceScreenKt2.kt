package app.settings

import com.beldavio.android_app.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.resource.Resource
import app.data.users2.DevicePlatform as DeviceType
import app.ui.components.ContentWrapper
import app.ui.TopAppBar
import kotlinx.coroutines.launch

/**
 * userUuid applies to every row. Any non-null value disables all Disconnect buttons and shows
 * progress on the row whose uuid matches it.
 */
@Composable
fun DeviceList(
    devices: List<LinkedDevice>,
    userUuid: String? = null, // Id of the device whose disconnection is in progress, if any
    onDisconnectClick: (LinkedDevice) -> Unit = {},
) {
    // The clip comes before the background so that the surface color is drawn with rounded
    // corners.
    LazyColumn(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colors.surface),
    ) {
        // The items have no key, so rows are matched to their state by position in the list.
        items(devices) { device ->
            DeviceItem(
                deviceId = device.uuid,
                deviceType = device.type,
                deviceName = device.name ?: stringResource(R.string.title_linked_device_unknown_device),
                isCurrentDevice = device.isCurrentDevice,
                userUuid = userUuid,
                onDisconnect = {
                    onDisconnectClick(device)
                },
            )
        }
    }
}

@Composable
fun DeviceItem(
    deviceId: String,
    deviceType: DeviceType,
    deviceName: String,
    isCurrentDevice: Boolean = false,
    userUuid: String? = null,
    onDisconnect: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .height(52.dp)
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and its description depend on the device type
        Icon(
            painter = painterResource(
                id = when (deviceType.ordinal) {
                    // The icon is picked by the position of the constant in DeviceType, not by its
                    // name, so reordering or inserting constants changes which icon each type
                    // shows. Any ordinal past 2 falls to the last branch.
                    0 -> 2131231044
                    1 -> 2131231047
                    2 -> 2131231043
                    else -> 2131231049
                },
            ),
            contentDescription = stringResource(
                id = when (deviceType.ordinal) {
                    // This mapping uses the same ordinals as the icon above and has to stay in
                    // step with it, or the description will not match the picture.
                    0 -> 2132017514
                    1 -> 2132017515
                    2 -> 2132017513
                    else -> 2132018100
                },
            ),
        )

        Spacer(modifier = Modifier.width(10.dp))

        // The device name takes all remaining space in the row
        Text(
            text = deviceName,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1,
        )

        Spacer(modifier = Modifier.width(10.dp))

        // Progress indicator while this device is being disconnected
        AnimatedVisibility(visible = deviceId == userUuid) {
            // This repeats the visibility test so the indicator is dropped as soon as the id stops
            // matching, instead of staying drawn while the exit animation runs.
            if (deviceId == userUuid) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .size(16.dp),
                    color = MaterialTheme.colors.primary.copy(alpha = 0.4f),
                    strokeWidth = 3.dp,
                )
            }
        }

        // Disabled for the current device and while any disconnection is in progress
        TextButton(
            onClick = onDisconnect,
            enabled = userUuid == null && !isCurrentDevice,
        ) {
            // The current device shows a label in place of the action. The button is disabled for
            // it anyway.
            if (isCurrentDevice) {
                Text(
                    text = stringResource(R.string.this_device),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.body1,
                )
            } else {
                // The color fades between full and 40% primary as a disconnection starts or ends,
                // matching the enabled state of the button.
                val textColor by animateColorAsState(
                    targetValue = if (userUuid == null) {
                        MaterialTheme.colors.primary
                    } else {
                        MaterialTheme.colors.primary.copy(alpha = 0.4f)
                    },
                )
                Text(
                    text = stringResource(R.string.disconnect),
                    color = textColor,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}

/**
 * This row has the same height, corner radius and surface color as the device list, so it takes
 * the list's place without a visual jump.
 */
@Composable
fun ErrorState(
    onRetryClick: () -> Unit = {},
) {
    // Shows an error message with a button to retry the operation.

    ContentWrapper {
        // The clip is applied before the background here for the same reason, so the error row
        // gets rounded corners.
        Row(
            modifier = Modifier
                .height(52.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.android_close_box),
                contentDescription = stringResource(id = 2132018137),
                modifier = Modifier.padding(12.dp),
                tint = MaterialTheme.colors.error,
            )

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = stringResource(id = R.string.error_occurred),
                modifier = Modifier.weight(1f),
                fontSize = 14.sp,
                style = MaterialTheme.typography.body1,
            )

            Spacer(modifier = Modifier.width(10.dp))

            TextButton(
                onClick = onRetryClick,
            ) {
                Text(text = stringResource(id = R.string.try_again))
            }
        }
    }
}

@Composable
fun ConfirmDialog(
    onDismiss: () -> Unit = {}, // Called when the dialog is dismissed (e.g., "Cancel" is pressed)
    onConfirm: () -> Unit = {}, // Called when the confirm button is clicked
) {
    AlertDialog(
        onDismissRequest = onDismiss, // Called when the user clicks outside the dialog or presses the back button
        confirmButton = {
            Button(onClick = onConfirm) {
                Text(text = stringResource(id = R.string.disconnect))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(id = R.string.cancel))
            }
        },
        text = {
            Text(text = stringResource(id = R.string.disconnect_device_confirmation))
        },
    )
}

@Composable
fun LinkScreen(
    uiState: LinkedDevicesUiState,
    onLinkDeviceClick: () -> Unit = {},
    onDisconnectClick: (LinkedDevice) -> Unit = {},
    onRetryClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = stringResource(id = R.string.device_link_settings),
                onBack = onBackClick,
            )
        },
    ) { paddingValues ->
        LinkContent(
            uiState = uiState,
            onLinkDeviceClick = onLinkDeviceClick,
            onDisconnectClick = onDisconnectClick,
            onRetryClick = onRetryClick,
            modifier = Modifier.padding(paddingValues),
            // Keeps the content clear of the top bar.
        )
    }
}

/**
 * When navController is null, the back and link-device actions do nothing.
 */
@Composable
fun LinkRoute(
    viewModel: LinkedDevicesViewModel,
    navController: NavController? = null,
) {
    // Each new emission of uiState recomposes the screen with the latest value.
    val uiState = viewModel.uiState.collectAsState() // Observing the current UI state of the linked devices.

    LinkScreen(
        uiState = uiState.value,
        onBackClick = {
            navController?.navigateUp()
        },
        onDisconnectClick = { linkedDevice ->
            // Only start a disconnection when the current action state allows it.
            if (!viewModel.disconnectActionState.value.canSubmit()) {
                // This returns only from the click lambda. No state changes and nothing is
                // launched.
                return@LinkScreen
            }

            viewModel.disconnectActionState.value = Resource.Submitting(linkedDevice.uuid)
            // Marks this device as the one being disconnected.

            viewModel.viewModelScope.launch {
                // This runs in viewModelScope, so it is not cancelled when this composable leaves
                // composition. It is cancelled only when the view model is cleared.
                viewModel.disconnectDevice(
                    linkedDevice,
                )
            }
        },
        onLinkDeviceClick = {
            navController?.navigate(R.id.action_nav_link_device_fragment_to_nav_device_list_fragment, null)
        },
        onRetryClick = {
            // Requests the linked devices again in the background.
            viewModel.viewModelScope.launch {
                // Retry does not change any state here before launching, so tapping repeatedly
                // starts one request per tap.
                viewModel.requestLinkedDevices()
            }
        },
    )
}

@Composable
fun LinkContent(
    uiState: LinkedDevicesUiState,
    onLinkDeviceClick: () -> Unit,
    onDisconnectClick: (LinkedDevice) -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shows linked devices, the disconnect confirmation and error states.

    var selectedDevice by remember { mutableStateOf<LinkedDevice?>(null) }
    // Keeps track of which device is selected for disconnection.

    selectedDevice?.let {
        // Both Cancel and a tap outside the dialog clear the selection. On confirm, the device
        // captured by let is still passed on even though the selection was cleared first.
        ConfirmDialog(
            onDismiss = { selectedDevice = null },
            // Close the dialog without disconnecting if the user cancels.
            onConfirm = {
                selectedDevice = null
                // Close the dialog after confirming the action.
                onDisconnectClick(it)
                // Call the function to disconnect the selected device.
            },
        )
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = 2131099648))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Button(
            onClick = onLinkDeviceClick,
            // Calls the function to link a device when clicked.
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .defaultMinSize(minHeight = 40.dp),
            shape = RoundedCornerShape(8.dp),
            content = { Text(stringResource(R.string.link_device_button)) },
        )

        Spacer(modifier = Modifier.height(16.dp))
        // Adds space between the link button and the device list.

        when {
            // The branch order sets precedence. Loading wins over error, and error wins over the
            // list, so when both flags are true the spinner is shown.
            uiState.isLoading -> {
                // If data is still being loaded, show a loading spinner.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(52.dp)
                        .padding(8.dp),
                )
            }

            uiState.isError -> {
                // If there was an error, show the error state with a retry button.
                ErrorState(onRetryClick = onRetryClick)
            }

            else -> {
                // If everything is fine, show the list of linked devices.
                val disconnectingUserUuid =
                    (uiState.disconnectActionState as? Resource.Submitting<*>)?.data as String?
                // Id of the device currently being disconnected, if any.
                DeviceList(
                    devices = uiState.linkedDevices,
                    // Show the list of linked devices.
                    userUuid = disconnectingUserUuid,
                    onDisconnectClick = { selectedDevice = it },
                    // When a device is selected for disconnection, update the state.
                )
            }
        }
    }
}
