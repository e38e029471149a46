/*
 * Declares the typed DataStore keys that the updaters, flows and repository here use to read and
 * write preferences. A stored value is found by its key's name string, so renaming a key leaves
 * values saved under the old name unreachable.
 */
package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferenceKeys {
    /**
     * toggleGlobalDnd sets this to false whenever the global setting really changes.
     */
    val doNotDisturbKey = booleanPreferencesKey("do_not_disturb")
    /**
     * Absent until first written, so it reads as null; toggleGlobalDnd compares true or false
     * against that null, finds them unequal and writes on the first call.
     */
    val doNotDisturbUseGlobalKey = booleanPreferencesKey("do_not_disturb_use_global")
    val doNotDisturbAllowInternalKey = booleanPreferencesKey("do_not_disturb_allow_internal")
    val allowChatsKey = booleanPreferencesKey("allow_chats")
    val allowVoicemailsKey = booleanPreferencesKey("allow_voicemails")
    val forceChatsKey = booleanPreferencesKey("force_chats")
    val showMissedCallsKey = booleanPreferencesKey("show_missed_calls")
    val auxCodeKey = stringPreferencesKey("aux_code")
    val defaultHandlerKey = booleanPreferencesKey("default_handler")
    val preferOnPlatformKey = booleanPreferencesKey("prefer_on_platform")
    val callWaitingBeepKey = booleanPreferencesKey("call_waiting_beep")
    val logCallsKey = booleanPreferencesKey("log_calls")
    val processOutgoingCallsKey = booleanPreferencesKey("process_outgoing_calls")
    /**
     * These two keys hold ints, unlike the rest, which hold booleans or strings; a value must be
     * read with a key of the same type it was written with.
     */
    val transferActionKey = intPreferencesKey("transfer_action")
    val longPressTransferActionKey = intPreferencesKey("long_press_transfer_action")
    val dialpadMutedKey = booleanPreferencesKey("dialpad_muted")
    /**
     * Both ringtone keys read as "" when unset, in RingtoneFlow and in the repository's blocking
     * read.
     */
    val internalRingtoneKey = stringPreferencesKey("internal_ringtone")
    val externalRingtoneKey = stringPreferencesKey("external_ringtone")
    val contactsSortByLastNameKey = booleanPreferencesKey("contacts_sort_by_last_name")
    val chatMediaDownloadKey = stringPreferencesKey("chat_media_download")
    val notificationsPermissionDeniedKey = booleanPreferencesKey("notifications_permission_denied")
    val lastNumberCalledKey = stringPreferencesKey("last_number_called")
    val versionSyncedKey = stringPreferencesKey("version_synced")
}
