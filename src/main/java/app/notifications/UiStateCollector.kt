package app.notifications

import app.data.users2.UserAccount
import app.prefs.DoNotDisturbPreferences

/**
 * “Collector” style: read raw data and map it to UI state.
 */
object UiStateCollector {
    fun collect(profile: UserAccount?, prefs: DoNotDisturbPreferences): NotificationsUiState {
        val dnd = prefs.doNotDisturb
        // A null profile counts as not disabled, so the row shows; only appDisableDnd true hides it.
        val allowDnd = !(profile?.appDisableDnd ?: false)

        return NotificationsUiState(
            dnd = dnd,
            allowDnd = allowDnd,
            allowChats = prefs.allowChats,
            forceChats = prefs.forceChats,
            showMissedCalls = prefs.showMissedCalls,
            allowVoicemails = prefs.allowVoicemails,
        )
    }
}
