package app.galderia

/**
 * id defaults to 0, so instances can be built without one.
 */
data class GaldeRiaUsers(
    val id: Int = 0,
    val userUuid: String,
    val uuid: String,
    val groupUuid: String
)
