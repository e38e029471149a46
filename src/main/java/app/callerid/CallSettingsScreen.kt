/*
 * Renders the call settings screen from the view model's UI state. showCallSettings collects that
 * state and passes each setting, with a change or click handler, to buildCallSettings.
 * buildCallSettings lays out three rounded card sections of toggle and info rows. Handlers call
 * view model update methods, navigate, or go through action objects. The call-log and
 * outgoing-calls toggles go through runtime permission requests whose grant result is passed on to
 * their change handlers. A non-null highlight key locks several rows and can mark one of them as
 * highlighted.
 */
package app.callerid

import android.Manifest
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.customtheme.TopAppBar as TopBar
import app.customtheme.rememberPermissionState
import app.prefs.TransferSettings
import app.prefs.TransferType
import app.profile.ui.InfoRow
import app.profile.ui.ToggleRow
import app.resource.Resource
import app.transfer.titleRes
import com.beldavio.android_app.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted

@Composable
fun showCallSettings(viewModel: CallSettingsViewModel, navController: NavController) {
    // collectAsState recomposes the screen on every uiState emission, so each row always shows the
    // latest settings values.
    val uiState by viewModel.uiState.collectAsState()
    val settings = uiState.settings

    // The highlight key is the data of a Resource.Success highlight, cast to String; any other
    // highlight state yields null, which leaves every row unlocked.
    Scaffold(
        topBar = {
            TopBar(stringResource(2132017410), { navController.popBackStack() })
        }
    ) { paddingValues ->
        buildCallSettings(
            modifier = Modifier.padding(paddingValues),
            highlightKey = (uiState.highlight as? Resource.Success<*>)?.data as String?,
            callerId = settings.callerId,
            onCallerIdClick = ShowWarningAction(navController),
            showCallerId = settings.showCallerId,
            onShowCallerIdChange = { viewModel.updateShowCallerIdInConversation(it) },
            recordCalls = settings.recordCalls,
            canToggleRecording = settings.canToggleRecording,
            onRecordCallsChange = { viewModel.updateRecordCalls(it) },
            preferOnPlatform = settings.preferOnPlatform,
            onTelephonySystemClick = { navController.navigate("telephony_system") },
            processOutgoingCalls = settings.processOutgoingCalls,
            onProcessOutgoingCallsChange = { viewModel.updateProcessOutgoingCalls(it) },
            defaultDialler = settings.defaultDialler,
            onDefaultDiallerChange = SetDefaultDiallerAction(viewModel),
            available = settings.available,
            logCalls = settings.logCalls,
            onLogCallsChange = SetLogCallsAction(viewModel),
            availableInQueues = settings.availableInQueues,
            onAvailableInQueuesChange = { viewModel.updateAvailableInQueues(it) },
            auxCodeEnabled = settings.auxCodeEnabled,
            auxCode = settings.auxCode,
            onAuxCodeClick = ShowInfoAction(navController),
            onChatSettingsClick = ShowMessageAction(navController),
            allowAux = settings.allowAux,
            transferSettings = settings.transferSettings,
            onDefaultTypeChange = { viewModel.updateDefaultTransferType(it) },
            onLongPressTypeChange = { viewModel.updateLongPressTransferType(it) }
        )
    }
}

/**
 * Each handler defaults to an empty lambda, so a caller that omits one gets a row whose change
 * does nothing. The only state kept here is the three remembered permission states.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun buildCallSettings(
    modifier: Modifier = Modifier,
    highlightKey: String? = null,
    callerId: String?,
    onCallerIdClick: () -> Unit = {},
    showCallerId: Boolean,
    onShowCallerIdChange: (Boolean) -> Unit = {},
    recordCalls: Boolean,
    canToggleRecording: Boolean,
    onRecordCallsChange: (Boolean) -> Unit = {},
    preferOnPlatform: Boolean,
    onTelephonySystemClick: () -> Unit = {},
    processOutgoingCalls: Boolean,
    onProcessOutgoingCallsChange: (Boolean) -> Unit = {},
    defaultDialler: Boolean,
    onDefaultDiallerChange: (Boolean) -> Unit = {},
    available: Boolean,
    onAvailableChange: (Boolean) -> Unit = {},
    logCalls: Boolean,
    onLogCallsChange: (Boolean) -> Unit = {},
    availableInQueues: Boolean,
    onAvailableInQueuesChange: (Boolean) -> Unit = {},
    auxCodeEnabled: Boolean,
    auxCode: String,
    onAuxCodeClick: () -> Unit = {},
    allowAux: Boolean,
    onAllowAuxChange: (Boolean) -> Unit = {},
    onChatSettingsClick: () -> Unit = {},
    transferSettings: TransferSettings,
    onDefaultTypeChange: (Int) -> Unit = {},
    onLongPressTypeChange: (Int) -> Unit = {}
) {
    // The callback receives whether access was granted and passes it straight to onLogCallsChange,
    // so the stored flag follows the grant result.
    val writeCallLogPermission = rememberPermissionState(
        permission = Manifest.permission.WRITE_CALL_LOG,
        rationaleMessage = stringResource(2132018143),
    ) { granted: Boolean -> onLogCallsChange(granted) }

    // This request is launched only from the microphone callback below, never directly from a row.
    // Its grant result becomes the new outgoing-calls value.
    val callScreeningPermission =
        rememberPermissionState(
            permission = Manifest.permission.PROCESS_OUTGOING_CALLS,
            rationaleMessage = stringResource(2132017938),
        ) { granted: Boolean -> onProcessOutgoingCallsChange(granted) }

    // Microphone access is requested first; its result then drives the outgoing-calls permission request.
    val micPermission =
        rememberPermissionState(
            permission = Manifest.permission.RECORD_AUDIO,
            rationaleMessage = stringResource(2132017767),
        ) { granted: Boolean -> callScreeningPermission.launch(granted) }

    // The outer column fills the screen and scrolls vertically, so the three cards stack and stay
    // reachable on short displays.
    Column(
        modifier = modifier
            .background(colorResource(2131099648), RectangleShape)
            .padding(vertical = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The first card holds availability, aux code, outgoing-call processing, call logging and
        // telephony system rows.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface, RectangleShape)
        ) {
            // These two rows stay enabled whatever the highlight key is.
            ToggleRow(stringResource(2132017405), checked = available, onCheckedChange = onAvailableChange, enabled = true)
            ToggleRow(stringResource(2132017840), checked = availableInQueues, onCheckedChange = onAvailableInQueuesChange, enabled = true)

            // With aux codes enabled, the current code is shown trimmed in a clickable info row.
            // Otherwise a switch for allowAux appears in its place.
            if (auxCodeEnabled) {
                InfoRow(stringResource(2132017380), auxCode.trim(), true, onAuxCodeClick)
            } else {
                ToggleRow(stringResource(2132017379), checked = allowAux, onCheckedChange = onAllowAuxChange, enabled = true)
            }

            // The switch reads on only when the permission is granted and the stored flag is true,
            // so a revoked permission shows it off even with the flag set. Turning it on runs
            // microphone request, then outgoing-calls request, then
            // onProcessOutgoingCallsChange(granted). Turning it off skips all permission requests
            // and stores false.
            ToggleRow(
                stringResource(2132017502, stringResource(2132017335)),
                checked = callScreeningPermission.permissionState.status.isGranted && processOutgoingCalls,
                onCheckedChange = { if (it) micPermission.launch(true) else onProcessOutgoingCallsChange(false) },
                enabled = true
            )
            // Same pattern with a single permission: on requests WRITE_CALL_LOG and stores the
            // grant result, off stores false directly.
            ToggleRow(
                stringResource(2132017690),
                checked = writeCallLogPermission.permissionState.status.isGranted && logCalls,
                onCheckedChange = { if (it) writeCallLogPermission.launch(true) else onLogCallsChange(false) },
                enabled = true
            )

            // preferOnPlatform picks which of two labels is shown. The row's boolean argument
            // follows highlightKey == null, like the enabled flags below.
            val telephonySystem = if (preferOnPlatform) stringResource(2132017898) else stringResource(2132017897)
            InfoRow(stringResource(2132017363), telephonySystem, highlightKey == null, onTelephonySystemClick)
        }

        Spacer(Modifier.height(20.dp))

        // The second card holds caller ID, call recording, default dialler and chat settings rows.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface, RectangleShape)
        ) {
            // A null callerId shows a fallback string instead of a number.
            InfoRow(stringResource(2132017407), callerId ?: stringResource(2132017408), highlightKey == null, onCallerIdClick)

            // Enabled only with a caller ID present and no highlight key. For example, key
            // "record_calls" leaves this row disabled and unhighlighted.
            ToggleRow(
                stringResource(2132018019),
                checked = showCallerId,
                onCheckedChange = onShowCallerIdChange,
                enabled = callerId != null && highlightKey == null,
                highlighted = highlightKey == "show_caller_id"
            )

            // Needs both no highlight key and canToggleRecording. With key "record_calls" this row
            // is highlighted but still disabled, because highlightKey is not null.
            ToggleRow(
                stringResource(2132017951),
                checked = recordCalls,
                onCheckedChange = onRecordCallsChange,
                enabled = highlightKey == null && canToggleRecording,
                highlighted = highlightKey == "record_calls"
            )

            // Always enabled; changes go to the action object built around the view model.
            ToggleRow(stringResource(2132017934, stringResource(2132017335)), checked = defaultDialler, onCheckedChange = onDefaultDiallerChange, enabled = true)

            // The chat settings: the caller ID messages go out under and the media download.
            InfoRow(label = stringResource(R.string.chat_settings), onClick = onChatSettingsClick)
        }

        Spacer(Modifier.height(20.dp))

        // The third card sets the transfer type used by default and on long press.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface, RectangleShape)
        ) {
            stringResource(transferSettings.defaultType.titleRes)

            // The title is fixed, while the description names the currently stored default
            // transfer type.
            val tDefault = stringResource(2132018086)
            val tDefaultDesc = stringResource(transferSettings.defaultType.titleRes)
            val attendedDefault = (transferSettings.defaultType == TransferType.ATTENDED)
            // The switch reads on only while the stored default type is ATTENDED. Turning it on
            // sends ATTENDED's ordinal 0 and turning it off UNATTENDED's 1.
            ToggleRow(tDefault, tDefaultDesc, attendedDefault, { onDefaultTypeChange(if (it) 0 else 1) }, true)

            // The long-press type uses the same on/off mapping as the default type but is stored
            // separately through its own handler.
            val tLong = stringResource(2132017699)
            val tLongDesc = stringResource(transferSettings.longPressType.titleRes)
            val attendedLong = (transferSettings.longPressType == TransferType.ATTENDED)
            ToggleRow(tLong, tLongDesc, attendedLong, { onLongPressTypeChange(if (it) 0 else 1) }, true)
        }
    }
}
