package app.mailbox

import com.google.gson.annotations.SerializedName

/**
 * One voicemail: date is UTC "yyyy-MM-dd'T'HH:mm:ss'Z'" and duration is in seconds.
 */
class MailboxMessage(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("mailbox_uuid") val mailboxId: String,
    @SerializedName("date") val date: String,
    @SerializedName("from_number") val fromNumber: String,
    @SerializedName("to_number") val toNumber: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("unread") val unread: Boolean,
    @SerializedName("transcription") val transcription: String?,
)
