/*
 * Holds one stored group record per user, keyed by uuid, and can build a new record from an API
 * model.
 */
package app.galderia

import api.models.ApiGaldeRia
import java.time.Instant

data class GaldeRia(
    @JvmField val id: Int,
    @JvmField val userUuid: String,
    @JvmField val uuid: String,
    @JvmField val name: String,
    @JvmField val extension: Int,
    @JvmField val syncedAt: Instant,
    @JvmField val favourite: Boolean
) {
    /**
     * Builds an unsaved record with id 0, not favourite, and syncedAt set to the current instant,
     * so each call stamps a fresh sync time.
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

    /** The extension, as the hunt group screen names it. */
    val number: Int
        get() = extension
}
