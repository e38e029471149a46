/*
 * Room entity for the departments table, keyed by uuid, with a second constructor that builds a
 * row from an ApiDepartment for a given user.
 */
package app.department

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import api.models.ApiDepartment
import java.time.Instant

@Entity(
    tableName = "departments",
)
data class Department(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    @JvmField val uuid: String,
    @ColumnInfo(name = "name", defaultValue = "")
    @JvmField val name: String,
    @ColumnInfo(name = "description", defaultValue = "")
    @JvmField val description: String,
    @ColumnInfo(name = "user_uuid")
    @JvmField val userUuid: String,
    @ColumnInfo(name = "synced_at")
    @JvmField val syncedAt: Instant,
) {
    /**
     * Takes uuid, name and description from the API object and the owner from the caller, then
     * stamps syncedAt with the current time, so each conversion records when it ran.
     */
    constructor(
        userUuid: String,
        apiDepartment: ApiDepartment,
    ) : this(
        uuid = apiDepartment.uuid,
        name = apiDepartment.name,
        description = apiDepartment.description,
        userUuid = userUuid,
        syncedAt = Instant.now(),
    )
}
