/*
 * Holds an immutable snapshot of do-not-disturb settings.
 */
package app.prefs

/**
 * The negated flags are declared in the body, so they are computed once at construction and are
 * left out of equals, hashCode and toString.
 */
data class DoNotDisturbPreferences(
    val useGlobalDnd: Boolean,
    val doNotDisturb: Boolean,
    val allowInternalCalls: Boolean,
    val allowChats: Boolean,
    val allowVoicemails: Boolean,
    val forceChats: Boolean,
    val showMissedCalls: Boolean,
    val auxCode: String
) {
    /** Inverse of [allowChats]. */
    val disallowChats = !allowChats

    /** Inverse of [allowVoicemails]. */
    val disallowVoicemails = !allowVoicemails
}
