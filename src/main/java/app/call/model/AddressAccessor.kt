package app.call.model

/**
 * Every getter may return null, so callers must handle missing parts.
 */
interface AddressAccessor {
    fun getUser(): String?
    fun getHost(): String?
    fun getTag(): String?
    fun getUsername(): String?
}
