/*
 * Holds what the linked-devices screen renders: load and error flags, the visible devices and the
 * disconnect progress.
 */
package app.settings

import app.resource.Resource

data class LinkedDevicesUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val linkedDevices: List<LinkedDevice> = emptyList(),
    val disconnectActionState: Resource<String, Unit> = Resource.Idle,
)
