/*
 * Defines lookup of emoji results for a query string.
 */
package app.emoji

interface EmojiSearcher {
    fun search(query: String): List<SearchEmojiResult>
}
