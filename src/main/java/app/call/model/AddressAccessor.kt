/*
 * Declares read-only, possibly null user, host, tag and username values for an address.
 */
package app.call.model

interface AddressAccessor {
    val user: String?
    val host: String?
    val tag: String?
    val username: String?
}
