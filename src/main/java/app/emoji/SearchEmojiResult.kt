/*
 * A result type with no fields: every instance equals every other, hashes to 0, and prints fixed
 * null placeholders.
 */
package app.emoji

class SearchEmojiResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchEmojiResult) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "SearchEmojiResult(emoji=null, shortcode=null, range=null)"
    }
}
