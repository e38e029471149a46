/*
 * Row form of a short code tied to a user uuid.
 */
package app.data.users

data class BaseShortCode(
    @JvmField var id: Int,
    @JvmField var userUuid: String,
    @JvmField var shortCode: String
)
