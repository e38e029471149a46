package app.contacts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(
    tableName = "${DatabaseTable.PREFIX}contacts",
    indices = [Index(value = ["userUuid"])]
)
class ContactEntity(
    @PrimaryKey(true)
    val rowId: Int,
    val userUuid: String,
    val uuid: String,
    val name: String,
    val userName: String,
    val phoneNumber: Int,
    @ColumnInfo(defaultValue = "null")
    val photoUri: String? = null,
    var isActive: Boolean,
    var isMuted: Boolean,
    var isFavorite: Boolean,

    var isSynced: Boolean,
    val syncedAt: Instant,
    @ColumnInfo(defaultValue = "false")
    val isDeleted: Boolean = false,
) : Comparable<ContactEntity> {
    /**
     * Only names are compared, so two contacts with equal names compare as 0 whatever their other
     * fields.
     */
    override fun compareTo(other: ContactEntity): Int {
        return name.compareTo(other.name)
    }

    fun toSortKey(): ContactSortKey {
        // The number is compared as text after conversion, so 912 becomes "912" and sorts before
        // "95".
        return ContactSortKey(phoneNumber.toString(), -27, name, favorite = true)
    }
}
