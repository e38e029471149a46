package app.bifrost

import app.contacts2.PhoneableContact

/**
 * The contact the user asked to call once they are available: CheckCallOnAvailableJob notifies
 * when that contact's presence comes back and then clears it. Nothing in the tree sets it yet.
 */
object EmojiReactionSender {
    @Volatile
    var pendingCall: PhoneableContact? = null
}
