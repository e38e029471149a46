package mailbox

import com.google.gson.annotations.SerializedName

/**
 * A mailbox the user can listen to: its uuid, name and number, and how many messages it holds.
 */
class MailboxUserDetails(
    @SerializedName("uuid") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: String,
    @SerializedName("message_count") val messageCount: Int,
)
