package app.settings

/**
 * The link-device screen: isLoading while a link request runs; error carries the connect status
 * the screen shows.
 */
data class LinkDeviceUiState(
    val isLoading: Boolean = false,
    val error: ConnectStatus = ConnectStatus.Idle.DEFAULT
)
