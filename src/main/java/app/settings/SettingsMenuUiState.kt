/*
 * Holds what the settings menu shows, including whether it is loading and the support number,
 * which is null until a user supplies one.
 */
package app.settings

data class SettingsMenuUiState(
    val isLoading: Boolean = false,
    val supportPhoneNumber: String? = null
)
