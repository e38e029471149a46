package app.notifications

/**
 * Snapshot of notification settings that the screen draws. UiStateCollector fills every field from
 * the preferences and the profile.
 */
data class NotificationsUiState(
    val dnd: Boolean = false,
    val allowDnd: Boolean = true,

    val allowChats: Boolean = true,
    val forceChats: Boolean = false,
    val showMissedCalls: Boolean = true,
    val allowVoicemails: Boolean = true,
)
