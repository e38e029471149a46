/*
 * Lists the DataStore keys to seed during migration. Each entry has a reader that derives the
 * key's value from the old shared preferences, and some also have a step that removes the old keys
 * from an editor. MigrationSuspendFunction walks this list and writes a reader's result only when
 * its target key is still absent.
 */
package app.prefs

import app.prefs.PreferenceKeys.doNotDisturbKey
import app.prefs.PreferenceKeys.doNotDisturbAllowInternalKey
import app.prefs.PreferenceKeys.allowChatsKey
import app.prefs.PreferenceKeys.defaultHandlerKey
import app.prefs.PreferenceKeys.preferOnPlatformKey
import app.prefs.PreferenceKeys.callWaitingBeepKey
import app.prefs.PreferenceKeys.logCallsKey
import app.prefs.PreferenceKeys.transferActionKey
import app.prefs.PreferenceKeys.longPressTransferActionKey
import app.prefs.PreferenceKeys.chatMediaDownloadKey

object PreferenceMigrations {
    @JvmField
    val migrations: List<PreferenceKey<*>> = listOf(
        // New Key Migrations
        BooleanPrefKey(doNotDisturbKey),
        BooleanPrefKey(doNotDisturbAllowInternalKey),
        PreferenceKey(
            allowChatsKey,
            { edit -> edit.remove("mute_chat") },
            { prefs -> !prefs.sharedPreferences.getBoolean("mute_chat", false) })
        ,
        BooleanPrefKey(defaultHandlerKey),
        BooleanPrefKey(preferOnPlatformKey),
        BooleanPrefKey(callWaitingBeepKey),
        BooleanPrefKey(logCallsKey),
        PreferenceKey(transferActionKey, { prefs -> TransferType.from(prefs.sharedPreferences.getString("transfer_type", null)).ordinal }),

        PreferenceKey(
            longPressTransferActionKey,
            { edit ->
                edit.remove("transfer_type")
                edit.remove("transfer_longpress_toggle")
            },
            { prefs ->
                val t = TransferType.from(prefs.sharedPreferences.getString("transfer_type", null))
                // When the old toggle was on, the long-press action is the opposite of the tap
                // transfer type; for example, UNATTENDED with the toggle set gives ATTENDED, and
                // with it unset stays UNATTENDED.
                val transferType = if (prefs.sharedPreferences.getBoolean("transfer_longpress_toggle", false)) {
                    when (t) {
                        TransferType.ATTENDED -> TransferType.UNATTENDED
                        TransferType.UNATTENDED -> TransferType.ATTENDED
                    }
                } else {
                    t
                }
                return@PreferenceKey transferType.ordinal
            }
        ),

        PreferenceKey(
            chatMediaDownloadKey,
            { edit ->
                edit.remove("media_auto_download_wifi")
                edit.remove("media_auto_download_other")
            },
            {
                // A missing wifi set yields WIFI_ONLY, and fewer than four wifi entries yield
                // NEVER whatever the other set holds.
                val wifi: Set<String>? = it.sharedPreferences.getStringSet("media_auto_download_wifi", null)?.toSet()
                val min_count = 4
                return@PreferenceKey wifi?.let { wifiSet ->
                    if (wifiSet.size < min_count) {
                        return@PreferenceKey "NEVER"
                    }

                    // With four or more wifi entries the other set decides: four or more gives
                    // ALWAYS, and fewer or missing gives WIFI_ONLY, so wifi 4 with other 2 gives
                    // WIFI_ONLY.
                    val other: Set<String>? = it.sharedPreferences.getStringSet("media_auto_download_other", null)?.toSet()

                    return@PreferenceKey other?.let {
                        if (other.size >= min_count) {
                            return@PreferenceKey "ALWAYS"
                        } else {
                            return@PreferenceKey "WIFI_ONLY"
                        }
                    } ?: run {
                        return@PreferenceKey "WIFI_ONLY"
                    }
                } ?: run {
                    return@PreferenceKey "WIFI_ONLY"
                }
            })
    )
}
