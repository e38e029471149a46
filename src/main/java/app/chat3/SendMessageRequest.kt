/*
 * Request body for sending a message: the sender, the recipient and its type, the text, attached
 * files and the uuid being replied to. All of them may be null and are fixed at construction, and
 * only files and to can be read back.
 */
package app.chat3

import com.beldavio.android_app.bifrost.messages.FileAttachment
import com.google.gson.annotations.SerializedName as c_2

/**
 * The serialized keys are the same ones Message2 reads, so a sent body and a received message
 * share field names.
 */
class SendMessageRequest(
    from: String?,
    to: String?,
    toType: String?,
    content: String?,
    files: List<FileAttachment>?,
    replyTo: String?
) {

    @c_2("from")
    private val from: String?

    @c_2("to")
    private val to: String?

    @c_2("to_type")
    private val toType: String?

    @c_2("content")
    private val content: String?

    @c_2("files")
    private val files: List<FileAttachment>?

    @c_2("reply_to")
    private val replyTo: String?

    init {
        this.from = from
        this.to = to
        this.toType = toType
        this.content = content
        this.files = files
        this.replyTo = replyTo
    }

    fun getFiles(): List<FileAttachment>? {
        return this.files
    }

    fun getTo(): String? {
        return this.to
    }
}
