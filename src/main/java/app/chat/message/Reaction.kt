/*
 * One contact's reaction content on a message, with its time.
 */
package app.chat.message

import java.io.Serializable
import java.util.Date

class Reaction(
    @JvmField val reactionUuid: String,
    @JvmField val chatMessageUuid: String,
    @JvmField val chatContactUuid: String,
    @JvmField val content: String,
    @JvmField val time: Date
):Comparable<Reaction>, Serializable {
    /**
     * Sorts by time. A null time sorts before any non-null time, and two null times compare as
     * equal.
     */
    override fun compareTo(other: Reaction): Int = run {
        when {
            this@Reaction.time == null -> if (other.time == null) 0 else -1
            other.time == null -> 1
            else -> this@Reaction.time.compareTo(other.time)
        }
    }

}
