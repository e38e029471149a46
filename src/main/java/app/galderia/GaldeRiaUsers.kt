/*
 * Links a uuid to a groupUuid for one user; id defaults to 0.
 */
package app.galderia

data class GaldeRiaUsers(
    @JvmField val id: Int = 0,
    @JvmField val userUuid: String,
    @JvmField val uuid: String,
    @JvmField val groupUuid: String
)
