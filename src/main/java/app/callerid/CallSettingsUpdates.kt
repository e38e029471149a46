package app.callerid

import androidx.lifecycle.viewModelScope
import app.prefs.PreferenceKeys
import app.resource.Resource
import app.resource.submit
import kotlinx.coroutines.launch

/*
 * The updates the call settings screen (showCallerSettings) sends its view model: the switches
 * that have their own action class go through it; the others store their setting here.
 */

fun CallSettingsViewModel.updateShowCallerIdInConversation(value: Boolean) = ToggleCallerIdAction(this)(value)

fun CallSettingsViewModel.updateAvailableInQueues(value: Boolean) = ToggleSettingAction(this)(value)

/** [value] is the TransferType ordinal stored as the default transfer. */
fun CallSettingsViewModel.updateDefaultTransferType(value: Int) = SelectIntOptionAction(this)(value)

/** [value] is the TransferType ordinal stored as the long-press transfer. */
fun CallSettingsViewModel.updateLongPressTransferType(value: Int) = SelectIntValueAction(this)(value)

fun CallSettingsViewModel.updateProcessOutgoingCalls(value: Boolean) {
    viewModelScope.launch {
        preferencesRepository.updateSinglePreference(PreferenceKeys.processOutgoingCallsKey, value)
    }
}

/**
 * Switches call recording on the server for the active user, tracked in the action state under
 * "record_calls" as updateShowCallerId tracks its own; nothing starts while another update runs.
 */
fun CallSettingsViewModel.updateRecordCalls(value: Boolean) {
    val user = activeUserSettings.value.data?.user ?: return
    if (!actionStateFlow.submit("record_calls")) return
    viewModelScope.launch {
        actionStateFlow.value = userRepository.updateUserRecording(user.uuid, value).fold(
            onSuccess = { Resource.Success(it) },
            onFailure = { Resource.Error(it) },
        )
    }
}

/**
 * The key of the setting being saved (Submitting carries it), as a Success for the screen to
 * highlight that row and lock the others; Idle while nothing is saved.
 */
val CallSettingsUiState.highlight: Resource<Nothing, String>
    get() = (actionState as? Resource.Submitting<String>)?.data?.let { Resource.Success(it) } ?: Resource.Idle
