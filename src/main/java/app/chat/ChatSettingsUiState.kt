/*
 * Bundles loading and error flags with the settings, defaulting to empty settings.
 */
package app.chat

data class ChatSettingsUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val settings: ChatSettings = ChatSettings()
)
