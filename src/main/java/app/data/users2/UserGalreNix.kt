/*
 * Immutable holder whose defaults leave every flag false and every optional value null; the
 * playSound, forwardCall and toMailbox flags sit beside a matching sound, extension or mailbox
 * field.
 */
package app.data.users2

import app.galrenix.ForwardExtension
import app.data.contacts.Sound
import app.mailbox.db.GalreNixItem

data class UserGalreNix(
    val isAdvanced: Boolean = false,
    val playSoundChecked: Boolean = false,
    val sound: Sound? = null,
    val forwardCallChecked: Boolean = false,
    val forwardExtension: ForwardExtension? = null,
    val toMailboxChecked: Boolean = false,
    val mailbox: GalreNixItem? = null,
    val hangUpChecked: Boolean = false,
)
