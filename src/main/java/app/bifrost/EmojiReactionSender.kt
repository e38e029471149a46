package app.bifrost

import app.contacts2.PhoneableContact

/**
 * The contact whose call waits until they become available; CheckCallOnAvailableJob notifies and
 * clears it once the contact's presence comes in.
 */
object EmojiReactionSender {
    var pendingCall: PhoneableContact? = null
}
