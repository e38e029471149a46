package app.data.contacts

import api.models.ApiSound
import java.time.Instant

data class Sound(
    val id: Int,
    val userUuid: String,
    val uuid: String,
    val name: String,
    val fileName: String,
    val isShared: Boolean,
    val syncedAt: Instant
) {
    /**
     * id is 0 and syncedAt is when this object is built, not taken from apiSound.
     */
    constructor(userUuid: String, apiSound: ApiSound) : this(
        id = 0,
        userUuid = userUuid,
        uuid = apiSound.uuid,
        name = apiSound.name,
        fileName = apiSound.fileName,
        isShared = apiSound.isShared,
        syncedAt = Instant.now()
    )
}
