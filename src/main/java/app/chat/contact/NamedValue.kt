package app.chat.contact

/**
 * Pairs a string key with a name; both are required, non-null properties.
 */
interface NamedValue {
    val key: String
    val name: String
}
