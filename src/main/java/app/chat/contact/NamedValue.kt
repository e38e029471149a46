package app.chat.contact

/**
 * Pairs a string key with a name; the key is required, the name may be null.
 */
interface NamedValue {
    val key: String
    val name: String?
}
