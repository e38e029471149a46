/*
 * Sorts recent entries by descending timestamp, newest first; equal timestamps compare as 0.
 */
package app.emoji.recent

import app.emoji.recent.RecentEmojiManager.RecentEmojiData

class RecentEmojiTimeComparator : Comparator<RecentEmojiData> {
    override fun compare(o1: RecentEmojiData, o2: RecentEmojiData): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }
}
