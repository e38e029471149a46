/*
 * Holds one sound record tied to a user, and builds one from an ApiSound received for that user.
 */
package app.data.contacts

import api.models.ApiSound
import java.time.Instant

data class Sound(
    @JvmField val id: Int,
    @JvmField val userUuid: String,
    @JvmField val uuid: String,
    @JvmField val name: String,
    @JvmField val fileName: String,
    @JvmField val isShared: Boolean,
    @JvmField val syncedAt: Instant
) {
    /**
     * Sets id to 0 and syncedAt to the current instant at construction time.
     */
    constructor(userUuid: String, apiSound: ApiSound) : this(
        id = 0,
        userUuid = userUuid,
        uuid = apiSound.uuid,
        name = apiSound.name,
        fileName = apiSound.fileName,
        isShared = apiSound.shared,
        syncedAt = Instant.now()
    )
}
