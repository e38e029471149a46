/*
 * Contract for a recent-emoji source: read the list, record one use, and persist it.
 */
package app.emoji.recent

import com.vanniktech.emoji.Emoji

interface RecentEmojiStore {

    fun getRecentEmojis(): ArrayList<Emoji>
    fun add(emoji: Emoji)
    fun save()
}
