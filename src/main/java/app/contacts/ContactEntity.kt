/*
 * Room row for one contact of one user, indexed by the owner's uuid. The secondary constructor
 * builds an unsynced row from directory fields with rowId zero, so Room assigns the key on insert.
 */
package app.contacts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(
    tableName = "contacts",
    indices = [Index(value = ["userUuid"])]
)
class ContactEntity(
    @PrimaryKey(true)
    @JvmField val rowId: Int,
    @JvmField val userUuid: String,
    @JvmField val uuid: String,
    @JvmField val name: String,
    @JvmField val userName: String,
    @JvmField val phoneNumber: Int,
    @ColumnInfo(defaultValue = "null")
    @JvmField val photoUri: String? = null,
    @JvmField var isActive: Boolean,
    @JvmField var isMuted: Boolean,
    @JvmField var isFavorite: Boolean,

    @JvmField var isSynced: Boolean,
    @JvmField val syncedAt: Instant,
    @ColumnInfo(defaultValue = "false")
    @JvmField val isDeleted: Boolean = false,
) : Comparable<ContactEntity> {
    /**
     * A user of the directory as the API lists it, synced now; the permission flags start false
     * and the mapper sets them.
     */
    constructor(
        userUuid: String,
        uuid: String,
        name: String?,
        lowercaseUsername: String,
        extension: Int,
        profileKey: String?,
    ) : this(
        rowId = 0,
        userUuid = userUuid,
        uuid = uuid,
        name = name.orEmpty(),
        userName = lowercaseUsername,
        phoneNumber = extension,
        photoUri = profileKey,
        isActive = false,
        isMuted = false,
        isFavorite = false,
        isSynced = false,
        syncedAt = Instant.now(),
    )

    override fun compareTo(other: ContactEntity): Int {
        // Case-sensitive String.compareTo: "Zoe" sorts before "adam", and an empty name from a
        // null directory name sorts first.
        return name.compareTo(other.name)
    }

    fun toSortKey(): ContactSortKey {
        // Keys built here carry equal rank and favorite flag, so they compare by number text:
        // "100" before "99".
        return ContactSortKey(phoneNumber.toString(), -27, name, favorite = true)
    }
}
