/*
 * Holds a chat's optional length bounds and feature flags; UNRESTRICTED allows everything, while
 * ZERO_LIMIT turns every feature off and is what enabled tests against.
 */
package app.chat.contact

data class ContentCapabilities(
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val supportsThreads: Boolean = true,
    val supportsReplies: Boolean = true,
    val supportsFiles: Boolean = true,
    val supportsEmojis: Boolean = true,
    val supportsReactions: Boolean = true,
) {
    /**
     * A null bound is skipped; with minLength 1 and maxLength 5, "" fails and "abc" passes, while
     * ZERO_LIMIT still accepts the empty string.
     */
    fun isValidLength(content: String): Boolean {
        if (minLength != null && content.length < minLength) return false
        if (maxLength != null && content.length > maxLength) return false
        return true
    }

    /** The chat takes messages: anything other than [ZERO_LIMIT] (a read-only chat, or one the user has left). */
    val enabled: Boolean
        get() = this != ZERO_LIMIT

    companion object {
        val UNRESTRICTED = ContentCapabilities()

        /**
         * Because enabled uses data-class equality, any instance built with these same values also
         * counts as disabled.
         */
        val ZERO_LIMIT = ContentCapabilities(
            minLength = 0,
            maxLength = 0,
            supportsThreads = false,
            supportsReplies = false,
            supportsFiles = false,
            supportsEmojis = false,
            supportsReactions = false,
        )
    }
}
