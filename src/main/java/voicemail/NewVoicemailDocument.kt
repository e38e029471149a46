package voicemail

import com.google.gson.annotations.SerializedName

/**
 * The data of a new_voicemail push: the mailbox ("voicemail") the new message is in, whose messages the
 * notification opens, and who left it.
 */
class NewVoicemailDocument(
    @SerializedName("voicemail_id") val voicemailId: String,
    @SerializedName("caller") val caller: String?,
)
