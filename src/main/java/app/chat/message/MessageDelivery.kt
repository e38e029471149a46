/*
 * Records that one contact received one message, keyed by message UUID and contact UUID.
 */
package app.chat.message

import java.io.Serializable
import java.util.Date

class MessageDelivery(
    @JvmField val deliveryId: Int,
    @JvmField val chatMessageUuid: String,
    @JvmField val contactUuid: String,
    @JvmField val deliveredAt: Date,
) : Serializable{
    /**
     * Sets deliveryId to 0 for deliveries that do not yet have an assigned id.
     */
    constructor(chatMessageUuid: String, contactUuid: String, time: Date) : this(
        deliveryId = 0,
        chatMessageUuid = chatMessageUuid,
        contactUuid = contactUuid,
        deliveredAt = time
    )

}
