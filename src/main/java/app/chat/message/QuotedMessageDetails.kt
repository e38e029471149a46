/*
 * Quoted message reference: its UUID plus optional sender name and text.
 */
package app.chat.message

import java.io.Serializable

data class QuotedMessageDetails(
    val messageUuid: String,
    val fromName: String?,
    val content: String?
) : Serializable
