package app.chat.message

/**
 * When setting up a [ChatMessageGroup], this class unites a message with its files, reactions,
 * deliveries and reads.
 */

class MessageBundle(
    val message: ChatMessage,
    val files: List<FileAttachment>,
    val reactions: List<Reaction>,
    val deliveries: List<MessageDelivery>,
    val reads: List<MessageRead>
)
