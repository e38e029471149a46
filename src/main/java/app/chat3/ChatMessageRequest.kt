/*
 * Request body naming a single recipient. The constructor sets only to, and every other serialized
 * field stays null.
 */
package app.chat3

import com.google.gson.annotations.SerializedName as c_2

class ChatMessageRequest(to: String) {

    @c_2("to")
    private val to: String

    @c_2("uuid")
    private val uuid: String? = null

    @c_2("from")
    private val from: String? = null

    @c_2("from_name")
    private val fromName: String? = null

    @c_2("message")
    private val message: String? = null

    init {
        this.to = to
    }
}
