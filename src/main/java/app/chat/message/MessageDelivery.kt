package app.chat.message

import java.io.Serializable
import java.util.Date

class MessageDelivery(
    val deliveryId: Int,
    val chatMessageUuid: String,
    val contactUuid: String,
    val deliveredAt: Date,
) : Serializable{
    /**
     * Every delivery built this way has deliveryId 0.
     */
    constructor(chatMessageUuid: String, contactUuid: String, time: Date) : this(
        deliveryId = 0,
        chatMessageUuid = chatMessageUuid,
        contactUuid = contactUuid,
        deliveredAt = time
    )

}
