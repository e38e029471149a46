/*
 * Orders recent entries newest first by swapping the arguments: a timestamp of 200 sorts before
 * 100.
 */
package app.emoji.recent

import app.emoji.recent.RecentEmojiManager.RecentEmojiData

class RecentEmojiComparator : Comparator<RecentEmojiData> {
    override fun compare(o1: RecentEmojiData, o2: RecentEmojiData): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }
}
