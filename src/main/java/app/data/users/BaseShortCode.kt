package app.data.users

/**
 * The id is passed as 0 on insert; the returned row id keys the features.
 */
data class BaseShortCode(
    var id: Int,
    var userUuid: String,
    var shortCode: String
)
