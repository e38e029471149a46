package common

import com.google.gson.annotations.SerializedName

/**
 * The content of one voicemail message.
 */
class MailboxMessageContent(
    @SerializedName("message") val message: String?
)
