/*
 * Turns three filter toggles into the set of thread type strings to show.
 */
package app.chat.contact

import java.io.Serializable

data class ChatFilterOptions(
    val individual: Boolean = true,
    val groups: Boolean = true,
    val threads: Boolean = false,
) : Serializable {
    /**
     * Built once, on first read; the defaults give user, integration and channel.
     */
    val types: Set<String> by lazy {
        val ss = HashSet<String>()
        if (individual) {
            ss.add("user")
            ss.add("integration")
        }
        if (groups) ss.add("channel")
        if (threads) ss.add("thread")
        ss
    }
}
