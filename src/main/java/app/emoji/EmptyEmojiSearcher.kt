/*
 * An EmojiSearcher that returns an empty list for any query.
 */
package app.emoji

object EmptyEmojiSearcher : EmojiSearcher {
    override fun search(query: String): List<SearchEmojiResult> {
        return emptyList()
    }
}
