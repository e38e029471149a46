/*
 * Request body that wraps a list of message strings under the messages key.
 */
package app.chat3

import com.google.gson.annotations.SerializedName as c_2

class MessageBatch(messages: ArrayList<String>) {

    @c_2("messages")
    private val messages: List<String>

    init {
        this.messages = messages
    }
}
