/*
 * Holds what the call settings screen shows: the loading and error flags, the settings themselves,
 * and the progress of the current action.
 */
package app.callerid

import app.resource.Resource

data class CallSettingsUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val settings: CallSettings = CallSettings(),
    val actionState: Resource<String, Unit> = Resource.Idle,
)
