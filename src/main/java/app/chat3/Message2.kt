package app.chat3

import app.chat.message.ChatMessage
import app.chat.message.MessageBundle
import app.chat.message.MessageDelivery
import app.chat.message.FileAttachment as MessageFile
import app.chat.message.MessageRead
import app.chat.message.Reaction
import com.beldavio.android_app.bifrost.messages.FileAttachment
import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

class Message2 {

    /** Thread metadata: reply count and members. */
    class ThreadInfo {
        @c_2("count")
        private var count: Int = 0

        @c_2("members")
        private var members: List<String>? = null

        fun getCount(): Int {
            return this.count
        }
    }

    /** A user and the time a message reached them. */
    class ReadReceipt {
        @c_2("user")
        private var user: String? = null

        @c_2("time")
        private var time: Date? = null

        fun getTime(): Date? {
            return this.time
        }

        fun getUser(): String? {
            return this.user
        }
    }

    @c_2("uuid")
    private var uuid: String? = null

    @c_2("from")
    private var from: String? = null

    @c_2("to_type")
    private var toType: String? = null

    @c_2("to")
    private var to: String? = null

    @c_2("content")
    private var content: String? = null

    @c_2("time")
    private var time: Date? = null

    @c_2("updated_at")
    private var updatedAt: Date? = null

    @c_2("deleted_at")
    private var deletedAt: Date? = null

    @c_2("delivered")
    private var delivered: List<ReadReceipt>? = null

    @c_2("read")
    private var read: List<ReadReceipt>? = null

    @c_2("reactions")
    private var reactions: List<com.beldavio.android_app.bifrost.messages.Reaction>? = null

    @c_2("files")
    private var files: List<FileAttachment>? = null

    @c_2("thread")
    private var thread: ThreadInfo? = null

    @c_2("reply_to")
    private var replyTo: String? = null

    /**
     * uuid, from, to, toType and time must all be present or the !! throws, and missing content
     * becomes an empty string. A name is applied only when the caller passes one.
     */
    fun toDomain(userName: String?): ChatMessage {
        val chatMessage = ChatMessage(uuid!!, from!!, to!!, toType!!, content ?: "", time!!.toInstant(), updatedAt?.toInstant())
        chatMessage.replyToUuid = replyTo
        chatMessage.readTime = deletedAt?.toInstant()
        if (userName != null) {
            chatMessage.updateName(userName)
        }
        return chatMessage
    }

    fun toDetailedDomain(): MessageBundle {
        val r0: List<MessageFile>
        // Passing null means no name is applied to the bundled message.
        val chatMessage = toDomain(null)
        // A message without thread info gets 0.
        chatMessage.status = thread?.getCount() ?: 0
        val fileList = this.files
        // When there is no files list, the result is an empty list rather than null.
        if (fileList == null) {
            r0 = emptyList()
        } else {
            val convertedFiles = ArrayList<MessageFile>()
            val iterator = this.files!!.iterator()
            // i numbers each file by its position in the JSON list, starting at 0, so the third
            // file gets index 2.
            var i = 0
            while (iterator.hasNext()) {
                val apiFile = iterator.next()
                convertedFiles.add(MessageFile(apiFile.getUuid(), uuid!!, i, apiFile.getName(), apiFile.getContentType(), apiFile.getSize(), apiFile.getMetadata()))
                i++
            }
            r0 = convertedFiles
        }

        val arrayList = ArrayList<Reaction>()
        // Missing reactions, deliveries or reads count as empty lists, so the bundle holds
        // non-null lists.
        for (item3 in reactions ?: emptyList()) {
            arrayList.add(Reaction(item3.getUuid(), uuid!!, item3.getUser(), item3.getContent(), item3.getTime()))
        }

        val arrayList2 = ArrayList<MessageDelivery>()
        for (item4 in delivered ?: emptyList()) {
            // Each receipt needs both a user and a time, or the !! throws.
            arrayList2.add(MessageDelivery(uuid!!, item4.getUser()!!, item4.getTime()!!))
        }

        val arrayList3 = ArrayList<MessageRead>()
        for (item5 in read ?: emptyList()) {
            arrayList3.add(MessageRead(uuid!!, item5.getUser()!!, item5.getTime()!!))
        }

        // The bundle takes its parts in this order: message, files, reactions, deliveries, reads.
        return MessageBundle(chatMessage, r0, arrayList, arrayList2, arrayList3)
    }
}
