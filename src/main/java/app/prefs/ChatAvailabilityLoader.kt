/*
 * Reads two flags and a sync time on each call, giving false, false and 0 for any value that is
 * absent.
 */
package app.prefs

import app.chat3.ChatAvailability

/**
 * Reads the chat availability state from the preferences.
 */
class ChatAvailabilityLoader(
    val prefsHolder: AppPreferences
) {
    suspend operator fun invoke(key: String?) = prefsHolder.prefs.run {
        ChatAvailability(
            getBoolean("chat_available", false),
            getBoolean("chat_enabled", false),
            getLong("chat_status_synced_at", 0L)
        )
    }
}
