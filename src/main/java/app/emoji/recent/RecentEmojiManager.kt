/*
 * Keeps a capped, newest-first list of recent emojis in memory and stores it in private shared
 * preferences. The stored list is loaded on a read only while memory is empty. add changes memory
 * only, and save writes it back. Call getRecentEmojis before add, because once memory holds an
 * entry the stored ones are never loaded.
 */
package app.emoji.recent

import android.content.Context
import app.spans.Emoji
import app.spans.EmojiTable

class RecentEmojiManager(context: Context) : RecentEmojiStore {
    private val preferences = context.applicationContext.getSharedPreferences(
        "emoji-recent-manager",
        Context.MODE_PRIVATE
    )

    /**
     * add trims the list to this many entries.
     */
    private val capacity = 40
    private var data: RecentEmojiList = RecentEmojiList(capacity, ArrayList())

    override fun getRecentEmojis(): ArrayList<Emoji> {
        if (data.emojis.size == 0) {
            // Stored format: entries joined by "~", each an emoji id and a millisecond timestamp
            // joined by ";".
            val recent = preferences.getString("recent-emojis", "") ?: ""
            if (recent.isNotEmpty()) {

                val emojis = recent.split("~")
                val result = ArrayList<RecentEmojiData>()
                for (emoji in emojis) {
                    val pair = emoji.split(";")
                    // Entries without exactly two parts, or whose id EmojiTable cannot find, are
                    // skipped; a timestamp that is not a number makes toLong throw.
                    val item = if (pair.size == 2) {
                        val emojiEntry = EmojiTable.find(pair[0])
                        if (emojiEntry != null) {
                            val timestamp = pair[1].toLong()
                            RecentEmojiData(emojiEntry, timestamp)
                        } else null
                    } else null
                    if (item != null) result.add(item)
                }
                val limited = result
                    .sortedWith(RecentEmojiTimeComparator())
                    .toMutableList()
                data = RecentEmojiList(capacity, limited)
            }
        }

        // Returns a new list, so callers cannot change the order held here.
        val sorted = data.emojis
            .sortedWith(RecentEmojiComparator())
            .map { it.emoji }
        return ArrayList(sorted)
    }

    override fun add(emoji: Emoji) {
        val timestamp = System.currentTimeMillis()
        data.run {
            val key = emoji.key()
            // Removing any earlier entry with the same key keeps each emoji once and moves it to
            // the front.
            emojis.removeAll { it.emoji.key() == key }
            emojis.add(0, RecentEmojiData(emoji, timestamp))
            // Each call adds one entry, so removing index 40 (the last) brings 41 entries back to
            // 40.
            if (emojis.size > capacity) {
                emojis.removeAt(capacity)
            }
        }
    }

    override fun save() {
        if (data.emojis.size > 0) {
            // This holds the current entry count, not the 40-entry limit.
            val capacity = data.emojis.size
            val builder = StringBuilder(capacity * 5)
            data.emojis.forEach {
                builder.append(it.emoji.emojiId())
                    .append(";")
                    .append(it.timestamp)
                    .append("~")
            }
            // Drops the trailing "~", so two entries give "a;100~b;200".
            builder.setLength(builder.length - 1)
            preferences.edit()
                .putString("recent-emojis", builder.toString())
                .apply()
        }
    }

    class RecentEmojiList(val capacity: Int, val emojis: MutableList<RecentEmojiData>)

    data class RecentEmojiData(val emoji: Emoji, val timestamp: Long)
}
