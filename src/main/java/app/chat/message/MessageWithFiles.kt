package app.chat.message

import app.chat.contact.ChatContact

/**
 * A message packaged with its associated contact, file attachments and reads.
 */
class MessageWithFiles(
    val message: ChatMessage,
    val contact: ChatContact?,
    files: ArrayList<FileAttachment>,
    reads: ArrayList<MessageRead>
) {
    /**
     * These are the lists passed in, not copies, so later changes to them show here.
     */
    val files: List<FileAttachment> = files
    val reads: List<MessageRead> = reads
}
