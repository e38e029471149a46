/*
 * Read receipt linking one message UUID to the contact who read it, with the read time.
 */
package app.chat.message

import java.io.Serializable
import java.util.Date

class MessageRead(
    @JvmField val receiptId: Int,
    @JvmField val chatMessageUuid: String,
    @JvmField val contactUuid: String,
    @JvmField val readAt: Date,
) : Serializable{
    /**
     * Sets receiptId to 0 for receipts that do not yet have an assigned id.
     */
    constructor(chatMessageUuid: String, contactUuid: String, time: Date) : this(
        receiptId = 0,
        chatMessageUuid = chatMessageUuid,
        contactUuid = contactUuid,
        readAt = time
    )
}
