package app.galderia

import api.models.ApiGaldeRia
import java.time.Instant

data class GaldeRia(
    val id: Int,
    val userUuid: String,
    val uuid: String,
    val name: String,
    val extension: Int,
    val syncedAt: Instant,
    val favourite: Boolean
) {
    /**
     * id is 0, favourite is false, and syncedAt is the time of conversion rather than any API
     * value.
     */
    constructor(userUuid: String, apiGaldeRia: ApiGaldeRia): this(
        id = 0,
        userUuid = userUuid,
        uuid = apiGaldeRia.uuid,
        name = apiGaldeRia.name,
        extension = apiGaldeRia.extensionNumber,
        syncedAt = Instant.now(),
        favourite = false
    )
}
