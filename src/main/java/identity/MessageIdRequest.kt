/*
 * Gson request body with one message_id field, which may be null.
 */
package identity

import com.google.gson.annotations.SerializedName

class MessageIdRequest(
    @SerializedName("message_id") val messageId: String?
)
