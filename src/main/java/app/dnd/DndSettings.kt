package app.dnd

/**
 * DndSettings data class to hold the selected DND settings
 */
data class DndSettings(
    val useGlobalDnd: Boolean = false,
    val doNotDisturb: Boolean = false,
    val allowInternalCalls: Boolean = false,
    val showMissedCalls: Boolean = false,
    val auxCode: String = "",
    val allowAux: Boolean = false
) {
    /** allowInternalCalls, under the name the do-not-disturb screen reads it by. */
    val allowInternal: Boolean get() = allowInternalCalls
}
