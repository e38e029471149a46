/*
 * Holds one snapshot of the call settings, with outgoing call processing off unless given.
 */
package app.prefs

data class CallPreferences(
    val defaultDialler: Boolean,
    val preferOnPlatform: Boolean,
    val callWaitingBeep: Boolean,
    val logCalls: Boolean,
    val transferSettings: TransferSettings,
    val auxCode: String,
    val dialPadMuted: Boolean,
    val processOutgoingCalls: Boolean = false,
)
