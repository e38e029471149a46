package app.chat.message

import app.chat2.DateTimeUtils
import java.io.Serializable
import java.util.Date

class Reaction(
    val reactionUuid: String,
    val chatMessageUuid: String,
    val chatContactUuid: String,
    val content: String,
    val time: Date
):Comparable<Reaction>, Serializable {
    /**
     * Oldest reactions come first, and equal times give 0.
     */
    override fun compareTo(other: Reaction): Int = DateTimeUtils.getLocalTimeFormat().run {
        when {
            this@Reaction.time == null -> if (other.time == null) 0 else -1
            other.time == null -> 1
            else -> this@Reaction.time.compareTo(other.time)
        }
    }

}
