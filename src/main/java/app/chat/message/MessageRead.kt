package app.chat.message

import java.io.Serializable
import java.util.Date

class MessageRead(
    val receiptId: Int,
    val chatMessageUuid: String,
    val contactUuid: String,
    val readAt: Date,
) : Serializable{
    /**
     * Every read built this way has receiptId 0.
     */
    constructor(chatMessageUuid: String, contactUuid: String, time: Date) : this(
        receiptId = 0,
        chatMessageUuid = chatMessageUuid,
        contactUuid = contactUuid,
        readAt = time
    )
}
