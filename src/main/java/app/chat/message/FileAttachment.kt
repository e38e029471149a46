package app.chat.message

import java.io.Serializable

/**
 * Represents an attachment file included in a message.
 */
class FileAttachment(
    @JvmField val fileUuid: String,
    @JvmField val chatMessageUuid: String,
    @JvmField val fileType: Int,
    @JvmField val name: String?,
    @JvmField val mimeType: String?,
    @JvmField val sizeBytes: Long,
    @JvmField val path: String?
) : Serializable {
    // Transfer status flags, all false initially.
    @JvmField var pending: Boolean = false
    var uploaded: Boolean = false
    var complete: Boolean = false

    // The flags under the names the message view holder reads them by
    val isPending get() = pending
    val isComplete get() = complete

    /**
     * With no MIME type this matches any type.
     */
    fun getMimeTypeOrDefault() = mimeType ?: "*/*"

    /**
     * Only the uuid, size and transfer flags are compared; name, MIME type and path are ignored.
     */
    fun isSameAs(other: FileAttachment): Boolean {
        if (fileUuid != other.fileUuid) return false
        if (sizeBytes != other.sizeBytes) return false
        if (pending != other.pending) return false
        return if (complete != other.complete || uploaded != other.uploaded) false else true
    }
}
