package app.galrenix

import app.data.contacts.Sound
import app.mailbox.db.GalreNixItem

/**
 * The call-handling details screen of one case: what happens to the call (play a sound, then
 * forward, mailbox or hang up), or isAdvanced when the case is set up beyond what the app edits.
 */
data class GalreNixUiState(
    val isLoading: Boolean = false,
    val isAdvanced: Boolean = false,
    val playSoundChecked: Boolean = false,
    val sound: Sound? = null,
    val forwardCallChecked: Boolean = false,
    val forwardExtension: ForwardExtension? = null,
    val toMailboxChecked: Boolean = false,
    val mailbox: GalreNixItem? = null,
    val hangUpChecked: Boolean = false,
    val isSaving: Boolean = false,
    val error: Throwable? = null,
) {
    /** The sound played first, when playing one is checked. */
    fun soundUuid(): String? = if (playSoundChecked) sound?.uuid else null
}
